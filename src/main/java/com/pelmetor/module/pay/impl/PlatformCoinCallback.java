/*
 * Shows the platform coin result returned by the server. An error is shown instead when the body
 * is missing, the result flag is false or the call fails.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.OrderInfo;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

/**
 * Receives the order that getVirtualMoney returns for requestCoinBalance.
 */
class PlatformCoinCallback extends ApiCallback<OrderInfo> {
    final PayPresenterImpl presenter;

    PlatformCoinCallback(PayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onSuccess(BaseData<OrderInfo> value) {
        if (presenter.view == null) {
            return;
        }
        // A null body gets the fixed load-failure text, and result false gets the server's
        // message. On success the data goes to showCoinBalance even if it is null.
        if (value == null || !value.isResult()) {
            if (value == null) {
                presenter.view.showError("加载数据失败");
            } else {
                presenter.view.showError(value.getMsg());
            }
        } else {
            presenter.view.showCoinBalance(value.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            // Shows a fixed coin-fetch failure text rather than the throwable's message.
            presenter.view.showError("获取平台币失败");
        }
    }
}
