package com.pelmetor.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.component.LoginAcivity;
import com.pelmetor.component.PaymentActivity;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.HostActivity;
import com.pelmetor.remote.InitRemote;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.user.UserManager;

import java.util.HashMap;

/**
 * The game's entry: init, login, pay, and the messages the SDK sends the game (49001 a login result,
 * 3 an account switch), each delivered on the main thread to the game's Handler.Callback.
 */
public class SjyxSDK {
    private static SjyxSDK instance;
    private Handler handler;

    public static synchronized SjyxSDK getInstance() {
        if (instance == null) {
            instance = new SjyxSDK();
        }
        return instance;
    }

    public void init(Context context, int appId, String appKey, Handler.Callback listener) {
        handler = new Handler(Looper.getMainLooper(), listener);
        AppConfig.appId = appId;
        AppConfig.appSecret = appKey;
        UserManager.getInstance().init(context);
        InitRemote.getInstance().initSdk(String.valueOf(appId), appKey, new HashMap<String, Object>())
                .enqueue(new InitCallback(context.getApplicationContext(), appKey));
    }

    public void login(Activity activity, LoginInfo info) {
        activity.startActivity(new Intent(activity, LoginAcivity.class).putExtra("sj_login_info", info));
    }

    public void pay(Activity activity, PaymentInfo info) {
        activity.startActivity(new Intent(activity, PaymentActivity.class).putExtra("sj_pay_info", info));
    }

    /** The platform-coin recharge for the logged-in account; info carries its uid and amount. */
    public void recharge(Activity activity, PaymentInfo info) {
        activity.startActivity(new Intent(activity, HostActivity.class).putExtra("sj_pay_info", info));
    }

    public void send(int what, Object obj) {
        send(what, obj, 0);
    }

    public void send(int what, Object obj, long delayMs) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, obj), delayMs);
        }
    }
}
