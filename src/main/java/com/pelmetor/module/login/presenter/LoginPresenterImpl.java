package com.pelmetor.module.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.login.contract.LoginPresenter;
import com.pelmetor.module.login.contract.LoginView;
import com.pelmetor.remote.LoginRemote;
import com.pelmetor.remote.UserRemote;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.user.LoginInfo;

import java.util.HashMap;

/**
 * Logs in with an account and password, or gets a new account by one-click registration (app id
 * and key from init). The answers go to the view; detach stops the request and a pending login.
 */
public class LoginPresenterImpl implements LoginPresenter {
    /** The request codes onLoginError reports. */
    static final int CALL_LOGIN = 2, CALL_REGISTER = 38;
    final LoginView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApiCall<?> call;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void registerRandomAccount(Context context) {
        call = UserRemote.getInstance().randomRegister(String.valueOf(AppConfig.appId), AppConfig.appSecret, new HashMap<String, Object>());
        call.enqueue(new RegisterCallback(this, AppConfig.appSecret));
    }

    @Override
    public void startLogin(Context context, LoginInfo info, String account, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        call = LoginRemote.getInstance().login(String.valueOf(info.getAppid()), info.getAppkey(), params);
        call.enqueue(new LoginRequestCallback(this, info.getAppkey()));
    }

    @Override
    public void startLoginDelayed(final Context context, final LoginInfo info, final String account, final String password, int delay) {
        handler.postDelayed(() -> startLogin(context, info, account, password), delay);
    }

    @Override
    public void detach() {
        handler.removeCallbacksAndMessages(null);
        if (call != null) {
            call.cancel();
        }
    }
}
