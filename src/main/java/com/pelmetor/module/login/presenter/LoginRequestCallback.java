/*
 * Turns the answer to a login request into one view call: a success with the whole response, a
 * refusal with the server's message, or an error with CALL_LOGIN.
 */
package com.pelmetor.module.login.presenter;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

class LoginRequestCallback extends ApiCallback<LoginResult> {
    final LoginPresenterImpl presenter;

    LoginRequestCallback(LoginPresenterImpl presenter, String appKey) {
        // The key passed in is the LoginInfo appkey given by startLogin, not AppConfig.appSecret.
        super(appKey, AppConfig.EncryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<LoginResult> data) {
        if (data.isResult()) {
            presenter.view.onLoginSuccess(data);
        } else {
            presenter.view.onLoginFailure(data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoginError(LoginPresenterImpl.CALL_LOGIN);
    }

    @Override
    public void onComplete() {
    }
}
