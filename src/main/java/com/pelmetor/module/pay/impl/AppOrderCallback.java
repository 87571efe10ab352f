/*
 * Reports the outcome of a String-typed API call to the view of an AppPayPresenterImpl. A true
 * result shows the server message, a false one shows that message as an error, and a transport
 * failure shows the throwable's message.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class AppOrderCallback extends ApiCallback<String> {
    final AppPayPresenterImpl presenter;

    AppOrderCallback(AppPayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        Logger.log("onCompleted");
    }

    @Override
    public void onSuccess(BaseData<String> baseData) {
        // Skipped once the view has been cleared; baseData is assumed non-null here.
        if (presenter.view != null) {
            if (baseData.isResult()) {
                presenter.view.showMessage(baseData.getMsg());
            } else {
                presenter.view.showError(baseData.getMsg());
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
