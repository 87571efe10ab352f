/*
 * Reports the unifyPay reply started by OrderPresenter.onPayConfig. Success goes to showMessage,
 * while a null body, a false result or a thrown error goes to showWarning rather than showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.OrderCreateResult;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

class OrderCreateCallback extends ApiCallback<OrderCreateResult> {
    final OrderPresenter presenter;

    OrderCreateCallback(OrderPresenter presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onSuccess(BaseData<OrderCreateResult> responseBody) {
        if (presenter.view != null) {
            if (responseBody != null && responseBody.isResult()) {
                presenter.view.showMessage("");
            } else if (responseBody == null) {
                presenter.view.showWarning("");
            } else {
                presenter.view.showWarning(responseBody.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (presenter.view != null) {
            // The throwable's message is not passed on, so the view gets the same warning whatever
            // the failure was.
            presenter.view.showWarning("");
        }
    }
}
