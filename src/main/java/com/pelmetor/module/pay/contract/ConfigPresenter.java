/*
 * Result sink typed to PaymentRequestView; ChannelPayPresenterImpl attaches to it and pushes child
 * pay configs and pay outcome text here.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.PayConfig;

import java.util.List;

public interface ConfigPresenter extends BasePresenter<PaymentRequestView> {

    void showError(String message);

    void showPayConfigs(List<PayConfig> configs);

    void showMessage(String message);
}
