/*
 * Handles the answer to FindPasswordPresenterImpl.findQuestion. Every outcome except a transport
 * error reaches the view as a notice.
 */
package com.pelmetor.module.login.presenter;

import android.text.TextUtils;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

import java.util.Map;

/** An account's recovery details; the view is told its security question. */
class QuestionCallback extends ApiCallback<Map<String, String>> {
    final FindPasswordPresenterImpl presenter;

    QuestionCallback(FindPasswordPresenterImpl presenter) {
        super(AppConfig.appSecret, AppConfig.EncryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<Map<String, String>> data) {
        if (!data.isResult()) {
            presenter.view.onNotice(data.getMsg());
        } else {
            // On a result, the question is read from the "question" key; a missing or empty value
            // is replaced by a fixed message saying that no question is set.
            String question = data.getData().get("question");
            presenter.view.onNotice(TextUtils.isEmpty(question) ? "该账号未设置密保问题" : question);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport failures report CALL_FIND, a code shared with the accounts lookup.
        presenter.view.onError(FindPasswordPresenterImpl.CALL_FIND);
    }

    @Override
    public void onComplete() {
    }
}
