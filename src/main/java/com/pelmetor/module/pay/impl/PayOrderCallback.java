/*
 * Routes the unified-pay response to the view. A non-null PayOrder goes to showWeChatOrder, and
 * anything else goes to showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayOrder;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

/**
 * Handles the unifyPay response started by startWeChatPay.
 */
class PayOrderCallback extends ApiCallback<PayOrder> {

    final PayPresenterImpl presenter;

    PayOrderCallback(PayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onSuccess(BaseData<PayOrder> value) {
        // A response that arrives after the view is cleared is dropped.
        if (presenter.view == null) {
            return;
        }
        // A null body shows the fixed load-failure text. A body with result false shows the
        // server's message.
        if (value == null || !value.isResult()) {
            if (value == null) {
                presenter.view.showError("加载数据失败");
            } else {
                presenter.view.showError(value.getMsg());
            }
        } else {
            PayOrder order = value.getData();
            // A true result with null data still shows the server message as an error.
            if (order != null) {
                presenter.view.showWeChatOrder(value.getData());
            } else {
                presenter.view.showError(value.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // The throwable's message is shown as is, and it can be null.
        if (presenter.view != null) {
            presenter.view.showError(e.getMessage());
        }
    }
}
