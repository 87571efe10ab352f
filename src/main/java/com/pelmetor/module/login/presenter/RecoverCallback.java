/*
 * Reports the three write requests of password recovery to the presenter's view, with each request
 * identified by callId.
 */
package com.pelmetor.module.login.presenter;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

/** A sent code or a refusal is a notice; a changed password is a success. */
class RecoverCallback extends ApiCallback<Object> {
    final FindPasswordPresenterImpl presenter;
    /**
     * One of CALL_CODE, CALL_ANSWER or CALL_RESET, as passed by FindPasswordPresenterImpl; it
     * picks the success branch and is the code that onError passes on.
     */
    final int callId;

    RecoverCallback(FindPasswordPresenterImpl presenter, int callId) {
        super(AppConfig.appSecret, AppConfig.EncryptToken);
        this.presenter = presenter;
        this.callId = callId;
    }

    @Override
    public void onSuccess(BaseData<Object> data) {
        // A sent code never counts as a success. For example, CALL_CODE with result true still
        // goes to onNotice, so only a changed password ends in onSuccess.
        if (data.isResult() && callId != FindPasswordPresenterImpl.CALL_CODE) {
            presenter.view.onSuccess(data.getMsg());
        } else {
            presenter.view.onNotice(data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onError(callId);
    }

    @Override
    public void onComplete() {
    }
}
