/*
 * Handles the unified pay response started by AppPayPresenterImpl.startPayByChannel. It shows the
 * PayConfig list carried in the PayUrlInfo, or the server msg when no data came back.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayUrlInfo;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class PayInfoSubscriber extends ApiCallback<PayUrlInfo> {

    final AppPayPresenterImpl presenter;

    PayInfoSubscriber(AppPayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<PayUrlInfo> baseData) {
        if (presenter.view != null) {
            // The branch depends on whether data is present, not on isResult, and the config list
            // is passed on unfiltered.
            if(baseData.getData() != null) {
                presenter.view.showPayConfigs(baseData.getData().getPayConfigs());
            } else {
                presenter.view.showMessage(baseData.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.warn(throwable);
        if (presenter.view != null) {
            presenter.view.showMessage(throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
        Logger.info("onCompleted");
    }
}
