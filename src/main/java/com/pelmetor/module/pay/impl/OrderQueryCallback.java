/*
 * Handles the getVirtualMoney reply for OrderPresenter.onPayResult. A successful OrderInfo goes to
 * showCoinBalance, a null body or false result goes to showWarning, and a thrown error goes to
 * showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.OrderInfo;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

class OrderQueryCallback extends ApiCallback<OrderInfo> {
    final OrderPresenter presenter;

    OrderQueryCallback(OrderPresenter presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onSuccess(BaseData<OrderInfo> responseBody) {
        if (presenter.view != null) {
            // The null body is caught before the else branch, so getMsg is only called on a real
            // response; getData() is passed on as it is.
            if (responseBody != null && responseBody.isResult()) {
                presenter.view.showCoinBalance(responseBody.getData());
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
            presenter.view.showError("");
        }
    }
}
