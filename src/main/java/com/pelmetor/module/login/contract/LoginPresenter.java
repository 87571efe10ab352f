package com.pelmetor.module.login.contract;

import android.content.Context;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.user.LoginInfo;

/**
 * 登录相关的业务逻辑
 */
public interface LoginPresenter extends BasePresenter {

    /**
     * AutoLoginFragment calls registerRandomAccount when no stored account can be used.
     * DelayedLoginTask passes a delay of 1500.
     */
    void registerRandomAccount(Context context);

    public void startLogin(Context context, LoginInfo info, String account, String password);

    public void startLoginDelayed(Context context, LoginInfo info, String account, String password, int delay);
}
