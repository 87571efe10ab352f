/*
 * Result sink for PaymentRequestPresenterImpl, which attaches itself; its subscribers push coupon
 * options, status, errors, messages and filtered pay lists here.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.bean.PayOptions;

import java.util.List;

public interface AppPayPresenter extends BasePresenter<AppPayView> {
    void showCouponOptions(PayOptions payOptions, String tips);
    /**
     * AppPayResultSubscriber passes status 0 for a failed server result and 1 for a thrown request
     * error.
     */
    void showStatus(String message, int status);
    void showError(String message);
    void showMessage(String message);
    void showPayList(String message, List<PayConfig> payConfigs);
}
