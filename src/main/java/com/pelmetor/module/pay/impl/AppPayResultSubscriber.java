/*
 * Handles the coupon response requested by PaymentRequestPresenterImpl.requestCoupons, forwarding
 * the PayOptions with the server msg as tips, or reporting a status code to the AppPayPresenter.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayOptions;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class AppPayResultSubscriber extends ApiCallback<PayOptions> {

    final PaymentRequestPresenterImpl presenter;

    AppPayResultSubscriber(PaymentRequestPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<PayOptions> baseData) {
        Logger.debug(baseData);
        if (presenter.view != null) {
            if(baseData.isResult()){
                presenter.view.showCouponOptions(baseData.getData(), baseData.getMsg());
            } else {
                // A failed server result reports status 0 here, and a thrown error reports status
                // 1 below.
                presenter.view.showStatus(baseData.getMsg(), 0);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable is logged before the view check, so the error is recorded even with no
        // view attached.
        Logger.warn(throwable);
        if (presenter.view != null) {
            presenter.view.showStatus(throwable.getMessage(), 1);
        }
    }

    @Override
    public void onComplete() {
        Logger.info("onCompleted");
    }
}
