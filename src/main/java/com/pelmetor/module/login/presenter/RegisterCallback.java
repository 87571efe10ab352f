/*
 * Handles the one-click registration request from LoginPresenterImpl.registerRandomAccount. A
 * success hands the whole response, token included, to onTokenReceived. A refusal reuses the login
 * failure path, and a transport error reports CALL_REGISTER.
 */
package com.pelmetor.module.login.presenter;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.bean.TokenData;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

/** The one-click registration's answer: the new account with its token. */
class RegisterCallback extends ApiCallback<TokenData> {
    final LoginPresenterImpl presenter;

    RegisterCallback(LoginPresenterImpl presenter, String appKey) {
        // LoginPresenterImpl passes AppConfig.appSecret as this key.
        super(appKey, AppConfig.EncryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<TokenData> data) {
        if (data.isResult()) {
            presenter.view.onTokenReceived(data);
        } else {
            presenter.view.onLoginFailure(data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoginError(LoginPresenterImpl.CALL_REGISTER);
    }

    @Override
    public void onComplete() {
    }
}
