/*
 * Result sink for a WalletPayView, receiving either a list of pay configs or an error message.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.PayConfig;

import java.util.List;

public interface WalletPayPresenter extends BasePresenter<WalletPayView> {

    void showPayConfigs(List<PayConfig> configs);

    void showError(String message);
}
