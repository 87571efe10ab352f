/*
 * Routes one unified-pay response to the view as a single call: an order on success, an error
 * message in every other case.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.DirectPayResult;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

/**
 * Handles the unifyPay response started by startMiniProgramPay. A non-null result is shown through
 * showMiniProgramOrder.
 */
class DirectPayCallback extends ApiCallback<DirectPayResult> {

    final PayPresenterImpl presenter;

    DirectPayCallback(PayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onSuccess(BaseData<DirectPayResult> value) {
        // Returns quietly once the view is gone, so a late response touches nothing.
        if (presenter.view == null) {
            return;
        }
        // A null body has no server message, so the fixed load-failure text is used instead. A
        // body with result false shows the server's own message.
        if (value == null || !value.isResult()) {
            if (value == null) {
                presenter.view.showError("加载数据失败");
            } else {
                presenter.view.showError(value.getMsg());
            }
        } else {
            DirectPayResult order = value.getData();
            if (order != null) {
                presenter.view.showMiniProgramOrder(value.getData());
            } else {
                // A true result with no order data still counts as failure.
                presenter.view.showError(value.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            // Throwable.getMessage can be null, and it is passed to showError unchanged.
            presenter.view.showError(e.getMessage());
        }
    }
}
