/*
 * Reports the unified pay response from PaymentRequestPresenterImpl.startPayWithConfig to the
 * AppPayPresenter as msg text, and logs and shows the exception message on transport errors.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayStatus;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class WalletPaySubscriber extends ApiCallback<PayStatus> {

    final PaymentRequestPresenterImpl presenter;

    WalletPaySubscriber(PaymentRequestPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<PayStatus> baseData) {
        if (presenter.view != null) {
            if(baseData.isResult()){
                presenter.view.showError(baseData.getMsg());
            } else {
                presenter.view.showMessage(baseData.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The error is logged before the view check, so it is recorded even when no view is
        // attached.
        Logger.warn(throwable);
        if (presenter.view != null) {
            presenter.view.showMessage(throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
        Logger.info("onCompleted");
    }
}
