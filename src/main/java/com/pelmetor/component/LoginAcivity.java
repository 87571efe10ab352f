/*
 * Shows the login screen and runs a password login. On first creation it places AutoLoginFragment
 * in contentFrame. The login call reads the app id and key from the "sj_login_info" extra that
 * SjyxSDK.login attaches. It then shows a cancellable loading dialog and queues LoginRemote's
 * login with a LoginCallback. hideDialog closes that dialog.
 */
package com.pelmetor.component;

import android.os.Bundle;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.BaseActivity;
import com.pelmetor.module.login.ui.AutoLoginFragment;
import com.pelmetor.remote.LoginRemote;
import com.pelmetor.user.LoginInfo;
import com.pelmetor.utils.ResourceUtil;
import com.pelmetor.wight.LoadingDialog;
import com.pelmetor.wight.LoadingDialogBuilder;

import java.util.HashMap;

/**
 * The login screen: starts on AutoLoginFragment; the login panel's password login runs here.
 */
public class LoginAcivity extends BaseActivity {
    /**
     * login sets this to the password last submitted; package visibility lets other classes in
     * this package read it.
     */
    String pwd;
    private LoadingDialog dialog;

    @Override
    public int getContentViewId() {
        return ResourceUtil.getIdentifier(this, "sjactivity_base", "layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragmentToActivity(getFragmentManager(), new AutoLoginFragment(), ResourceUtil.getIdentifier(this, "contentFrame", "id"));
        }
    }

    public void login(String account, String password) {
        LoginInfo info = getIntent().getParcelableExtra("sj_login_info");
        pwd = password;
        // The dialog is built once and reused, so repeated attempts show the same dialog.
        if (dialog == null) {
            dialog = new LoadingDialogBuilder(this).setShowCancel(true).setMessage("正在登录...")
                    .setTheme(ResourceUtil.getIdentifier(this, "Sj_MyDialog", "style"))
                    .setCancelListener(new LoginDialogListener(this)).build();
        }
        dialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        // The int app id goes out as a string. The callback receives the app key, AppConfig's
        // encrypt token and the account name.
        LoginRemote.getInstance().login(String.valueOf(info.getAppid()), info.getAppkey(), params)
                .enqueue(new LoginCallback(this, info.getAppkey(), AppConfig.EncryptToken, account));
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
