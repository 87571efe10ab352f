package com.pelmetor.module.login.contract;

import android.content.Context;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.user.LoginInfo;

/**
 * 登录相关的业务逻辑
 */
public interface LoginPresenter extends BasePresenter {

    /**
     * AutoLoginFragment calls openLogin when no stored account can be used. DelayedLoginTask
     * passes a delay of 1500.
     */
    void openLogin(Context context);

    public void startLogin(Context context, LoginInfo info, String account, String signature);

    public void startLoginDelayed(Context context, LoginInfo info, String account, String signature, int delay);
}
