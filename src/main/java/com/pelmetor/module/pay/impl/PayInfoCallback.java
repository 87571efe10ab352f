/*
 * Turns a PayUrlResult reply into a channel and a URL for the presenter field of a
 * PaymentInfoPresenterImpl, logging completion and errors through Logger. A true result with data
 * calls showResult; a true result without data, a false result or a thrown error calls showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayUrlResult;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class PayInfoCallback extends ApiCallback<PayUrlResult> {
    final PaymentInfoPresenterImpl presenter;

    PayInfoCallback(PaymentInfoPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        Logger.log("onCompleted");
    }


    @Override
    public void onSuccess(BaseData<PayUrlResult> responseBody) {
        // Guarded on presenter.presenter, the object that receives the result. responseBody must
        // be non-null, because isResult() is called on it directly.
        if (presenter.presenter != null) {
            if (responseBody.isResult()) {
                PayUrlResult data = responseBody.getData();
                if (data != null) {
                    presenter.presenter.showResult(data.getChannel(), data.getUrl());
                } else {
                    presenter.presenter.showError(responseBody.getMsg());
                }
            } else {
                presenter.presenter.showError(responseBody.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        Logger.error(t);
        if (presenter.presenter != null) {
            presenter.presenter.showError(t.getMessage());
        }
    }
}
