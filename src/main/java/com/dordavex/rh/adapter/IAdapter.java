/*
 * Declares the calls a channel plug-in answers for the channel framework: setup with an
 * InitListener, login and its result, logout listening, role reporting, account switching, pay,
 * exit, and application start and end. It also declares three map hooks and the Android activity
 * callbacks to be forwarded. Every call takes its activity, context, listener or data as
 * arguments.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordavex.rh.entity.GameRoleInfo;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.ExitListener;
import com.pelmetor.common.InitListener;
import com.pelmetor.common.UserApiListenerInfo;
import com.pelmetor.pay.SjyxPaymentInfo;

import java.util.HashMap;

import org.json.JSONObject;

/** A channel plug-in as the channel framework calls it. */
public interface IAdapter {
    void init(Activity activity, String status, JSONObject json, HashMap<String, Object> initData, InitListener listener);

    void login(Activity activity, ApiListenerInfo listener);

    /**
     * Receives a request code, a message and a JSON body, and answers with a boolean.
     */
    boolean loginResult(int requestCode, String resultMsg, JSONObject resultJson);

    void setLogoutLisenter(UserApiListenerInfo listener);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    GameRoleInfo getGameRoleInfo();

    void switchUser(Activity activity, String cpUserInfo);

    void pay(Activity activity, JSONObject obj, SjyxPaymentInfo payInfo, GameRoleInfo info, ApiListenerInfo listener);

    boolean exit(Activity activity, ExitListener exitListener);

    void onApplicationInit(Context context);

    void applicationDestroy(Context context);

    boolean startWelcomanie(Activity context);

    /**
     * The three map hooks each take a HashMap and return one, for setup, login and pay in turn.
     */
    HashMap<String, Object> getInitMap(HashMap<String, Object> orignData);

    HashMap<String, Object> getLoginMap(HashMap<String, Object> orignData);

    HashMap<String, Object> getPayMap(HashMap<String, Object> orignData);

    /**
     * These mirror the Android Activity callbacks; every one takes the activity except
     * onNewIntent, which takes only the intent.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onNewIntent(Intent intent);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);
}
