/*
 * Receives the pay config list for PaymentRequestPresenterImpl.requestPayConfigs and shows the
 * enabled configs, with the server msg, on the AppPayPresenter. Every failure becomes a
 * showMessage call: the server msg for a failed result or missing data, a fixed failure text for
 * no response or nothing enabled, and the exception text on transport errors.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

import java.util.List;

class PaymentConfigSubscriber extends ApiCallback<List<PayConfig>> {
    final PaymentRequestPresenterImpl presenter;

    PaymentConfigSubscriber(PaymentRequestPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<List<PayConfig>> baseData) {
        if (presenter.view != null) {
            if (baseData != null && baseData.isResult()) {
                List<PayConfig> payConfigs = baseData.getData();
                if(payConfigs == null) {
                    presenter.view.showMessage(baseData.getMsg());
                } else {
                    List<PayConfig> enabledList = presenter.filterEnabled(payConfigs);
                    // An empty enabled list, for example one where every status is "0", shows the
                    // fixed text instead of an empty pay list.
                    if (enabledList != null && enabledList.size() > 0) {
                        presenter.view.showPayList(baseData.getMsg(), enabledList);
                    } else {
                        presenter.view.showMessage("加载数据失败");
                    }
                }
            } else if (baseData == null) {
                presenter.view.showMessage("加载数据失败");
            } else {
                presenter.view.showMessage(baseData.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable is wrapped in a new Exception, which takes it as its cause, before being
        // passed to Logger.error.
        Logger.error(new Exception(throwable));
        if (presenter.view != null) {
            presenter.view.showMessage(throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
        Logger.info("onCompleted");
    }
}
