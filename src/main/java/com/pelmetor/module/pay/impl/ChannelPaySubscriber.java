/*
 * Reports the card pay outcome to ChannelPayPresenterImpl's ConfigPresenter. The server msg is
 * shown as a message on success and as an error on failure, and a transport error shows the
 * exception text.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class ChannelPaySubscriber extends ApiCallback<String> {

    final ChannelPayPresenterImpl presenter;

    ChannelPaySubscriber(ChannelPayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<String> baseData) {
        // Both branches show msg; the data string is not used for display.
        if (presenter.view != null) {
            if(baseData.isResult()){
                presenter.view.showMessage(baseData.getMsg());
            } else {
                presenter.view.showError(baseData.getMsg());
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
