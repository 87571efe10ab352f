package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.PayUrlResult;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class PayInfoCallback extends ApiCallback<PayUrlResult> {
    final PayInfoPresenter presenter;

    PayInfoCallback(PayInfoPresenter presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        Logger.log("onCompleted");
    }


    @Override
    public void onSuccess(BaseData<PayUrlResult> responseBody) {
        if (presenter.view != null) {
            if (responseBody.isResult()) {
                PayUrlResult data = responseBody.getData();
                if (data != null) {
                    presenter.view.showPayUrl(data.getUrl(), data.getOrderId());
                } else {
                    presenter.view.showError(responseBody.getMsg());
                }
            } else {
                presenter.view.showError(responseBody.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        Logger.error(t);
        if (presenter.view != null) {
            presenter.view.showError(t.getMessage());
        }
    }
}
