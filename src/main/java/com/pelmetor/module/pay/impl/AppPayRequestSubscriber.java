/*
 * Turns a pay request's string response into text on the owning presenter's view. On success the
 * data string is shown as a message; otherwise the server msg, or a fixed load-failure text when
 * there is no response, is shown as an error, and a transport error shows the exception message.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class AppPayRequestSubscriber extends ApiCallback<String> {

    final PayPresenterImpl presenter;

    AppPayRequestSubscriber(PayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<String> baseData) {
        // Each callback does nothing while presenter.view is null.
        if (presenter.view != null) {
            if(baseData != null && baseData.isResult()) {
                presenter.view.showMessage(baseData.getData());
            } else  {
                if(baseData == null) {
                    presenter.view.showError("加载数据失败");
                } else {
                    presenter.view.showError(baseData.getMsg());
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.showError(throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
        Logger.info("onCompleted");
    }
}
