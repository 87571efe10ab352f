/*
 * Handles the pay-method list response when the server sends a bare list. requestPayConfigs picks
 * this handler when AppConfig.initCount is zero, and each outcome matches the wrapped-list
 * handler.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

import java.util.List;

class PayConfigListCallback extends ApiCallback<List<PayConfig>> {

    final PayPresenterImpl presenter;

    PayConfigListCallback(PayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        Logger.logMessage("onCompleted");
    }

    @Override
    public void onSuccess(BaseData<List<PayConfig>> value) {
        if (presenter.view == null) {
            return;
        }
        // A null body gets the fixed load-failure text, and result false gets the server message.
        if (value == null || !value.isResult()) {
            if (value == null) {
                presenter.view.showError("加载数据失败");
            } else {
                presenter.view.showError(value.getMsg());
            }
        } else {
            List<PayConfig> list = value.getData();
            if (list == null) {
                presenter.view.showError(value.getMsg());
            } else {
                // For example, a list of three configs goes to showPayList with the server
                // message. An empty list shows the fixed load-failure text, and a null list shows
                // the server message.
                if (list != null && list.size() > 0) {
                    presenter.view.showPayList(value.getMsg(), list);
                } else {
                    presenter.view.showError("加载数据失败");
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Logged as a wrapped Exception even when the view is already gone.
        Logger.logException(new Exception(e));
        if (presenter.view != null) {
            presenter.view.showError(e.getMessage());
        }
    }
}
