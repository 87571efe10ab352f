/*
 * Receives the pay config list for AppPayPresenterImpl.requestPayConfigs, keeps only the enabled
 * entries through the presenter's filterEnabled, and shows them on the ChannelOrderPresenter.
 * Every failure path, including transport errors, ends in showMessage rather than showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

import java.util.List;

class PayConfigSubscriber extends ApiCallback<List<PayConfig>> {

    final AppPayPresenterImpl presenter;

    PayConfigSubscriber(AppPayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<List<PayConfig>> baseData) {
        if (presenter.view != null) {
            if(baseData != null && baseData.isResult()) {
                List<PayConfig> payConfigs = baseData.getData();
                List<PayConfig> enabledList = presenter.filterEnabled(payConfigs);
                // filterEnabled returns null for a null or empty list, and an empty list when no
                // status is "1"; both fall through to the fixed failure text, so three configs
                // with statuses "0", "0", "2" show no config list.
                if(enabledList != null && enabledList.size() > 0) {
                    presenter.view.showPayConfigs(enabledList);
                } else {
                    presenter.view.showMessage("加载数据失败");
                }
            } else if(baseData != null) {
                presenter.view.showMessage(baseData.getMsg());
            } else {
                presenter.view.showMessage("加载数据失败");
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
