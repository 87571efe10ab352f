/*
 * Result sink for a ChannelPayView, receiving an OrderInfo for the coin balance plus error,
 * warning and message text.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.OrderInfo;

public interface ChannelPayPresenter extends BasePresenter<ChannelPayView> {

    void showCoinBalance(OrderInfo order);

    void showError(String message);

    void showWarning(String message);

    void showMessage(String message);

}
