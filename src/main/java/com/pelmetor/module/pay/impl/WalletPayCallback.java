/*
 * Turns the wallet unified-pay reply into text for the view. A true result shows the server
 * message normally, and a false result shows it as a warning. A failed call shows the throwable's
 * message as an error.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayStatus;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

/**
 * Handles the unifyPay response started by startPlatformPay.
 */
class WalletPayCallback extends ApiCallback<PayStatus> {
    final PayPresenterImpl presenter;

    WalletPayCallback(PayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        Logger.logMessage("onCompleted");
    }

    @Override
    public void onSuccess(BaseData<PayStatus> value) {
        if (presenter.view == null) {
            return;
        }
        // The result flag alone decides between message and warning, and PayStatus data is
        // ignored.
        if (value.isResult()) {
            presenter.view.showMessage(value.getMsg());
        } else {
            presenter.view.showWarning(value.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Logging happens first, so errors are kept even when no view is left to show them.
        Logger.logThrowable(e);
        if (presenter.view != null) {
            presenter.view.showError(e.getMessage());
        }
    }
}
