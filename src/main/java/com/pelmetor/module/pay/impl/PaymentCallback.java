/*
 * Reports the payVoucher reply started by PaymentPresenter.onPaymentReady. A successful result
 * shows its String data through showMessage, while a null body, a false result or a thrown error
 * each go to showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class PaymentCallback extends ApiCallback<String> {
    final PaymentPresenter presenter;

    PaymentCallback(PaymentPresenter presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        Logger.log("onCompleted");
    }


    @Override
    public void onSuccess(BaseData<String> responseBody) {
        if (presenter.view != null) {
            if (responseBody != null && responseBody.isResult()) {
                // On success, the text shown comes from getData(), the response payload, rather
                // than from getMsg() as on failure.
                presenter.view.showMessage(responseBody.getData());
            } else if (responseBody == null) {
                presenter.view.showError("");
            } else {
                presenter.view.showError(responseBody.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (presenter.view != null) {
            presenter.view.showError(t.getMessage());
        }
    }
}
