/*
 * Result sink typed to PaymentView; OrderPayPresenterImpl attaches to it and shows a chosen
 * config's child configs through showPayConfigs.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.PayConfig;

import java.util.List;

public interface PaymentConfigPresenter extends BasePresenter<PaymentView> {

    void showError(String message);

    void showPayConfigs(List<PayConfig> configs);

    void showMessage(String message);
}
