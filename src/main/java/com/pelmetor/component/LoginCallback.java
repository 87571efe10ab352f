/*
 * Handles the login request's response for LoginAcivity. A successful result stores the account,
 * the activity's password and the returned user data, and every response is forwarded to SjyxSDK.
 * Errors and completion close the progress dialog, and completion also closes the activity.
 */
package com.pelmetor.component;

import android.widget.Toast;

import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.remote.bean.LoginResult;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.user.UserManager;
import com.pelmetor.utils.Logger;

class LoginCallback extends ApiCallback<LoginResult> {
    final LoginAcivity activity;
    final String account;

    LoginCallback(LoginAcivity activity,String appKey, String encryptToken,String account) {
        super(appKey, encryptToken);
        this.activity = activity;
        this.account=account;
    }

    @Override
    public void onComplete() {
        Logger.debug("onCompleted");
        activity.hideDialog();
        activity.finish();
    }

    @Override
    public void onSuccess(BaseData<LoginResult> data) {
        Logger.debug(data);
        if (data.isResult()) {
            // Runs only when the result flag is set. The account comes from the constructor, but
            // the password is read from the activity when the response arrives.
            UserManager.getInstance().saveUser(account, activity.pwd,data.getData().getUserData());
        }
        // Failed results are sent too, with code 49001 and the whole response.
        SjyxSDK.getInstance().send(49001, data);

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
        activity.hideDialog();
        // An error hides the dialog and shows a short toast but does not finish the activity here.
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
    }
}
