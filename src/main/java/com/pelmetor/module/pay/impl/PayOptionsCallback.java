/*
 * Receives the coupon options for an order. It lets the presenter choose the best usable coupon
 * for the kept paymentInfo, then hands the full options to the view.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.remote.bean.PayOptions;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

/**
 * Keeps the paymentInfo given to requestCoupons, so coupon choice is checked against this order.
 */
class PayOptionsCallback extends ApiCallback<PayOptions> {
    final PayPresenterImpl presenter;
    final PaymentInfo paymentInfo;

    PayOptionsCallback(PayPresenterImpl presenter, String appKey, String encryptToken, PaymentInfo paymentInfo) {
        super(appKey, encryptToken);
        this.presenter = presenter;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onComplete() {
        Logger.logMessage("onCompleted");
    }

    @Override
    public void onSuccess(BaseData<PayOptions> value) {
        Logger.logObject(value);
        if (presenter.view == null) {
            return;
        }
        // The chosen coupon is reported first, so the view gets showCoupon before
        // showCouponOptions.
        presenter.pickBestCoupon(value.getData(), paymentInfo);
        presenter.view.showCouponOptions(value.getData(), value.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        // Failures here are shown as a notice, not as an error, after being logged.
        Logger.logThrowable(e);
        if (presenter.view != null) {
            presenter.view.showNotice(e.getMessage());
        }
    }
}
