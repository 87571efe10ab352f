/*
 * Callbacks through which a LoginPresenter reports to its view: error codes, failure messages,
 * retry requests, account info, tokens, messages and the successful login result.
 * AutoLoginFragment implements it.
 */
package com.pelmetor.module.login.contract;

import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.AccountInfo;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.bean.TokenData;
import com.pelmetor.remote.retrofit.bean.BaseData;

public interface LoginView extends BaseView<LoginPresenter> {

    public void onLoginError(int callId);

    public void onAccountInfo(AccountInfo accountInfo);

    public void onLoginSuccess(BaseData<LoginResult> loginData);

    public void onLoginFailure(String msg);

    public void onRetry();

    public void onTokenReceived(BaseData<TokenData> data);

    public void onLoginMessage(String msg);


}
