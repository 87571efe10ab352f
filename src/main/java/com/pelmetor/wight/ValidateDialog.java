/*
 * Collects a real name and an ID card number and sends them, with the logged-in user name and the
 * dialog's type, to UserRemote.validateIdCard. It reports to the listener from ActionDialog. A
 * positive server result calls onConfirm, and a negative one shows the server's message. A failed
 * request shows a retry message. In both failure cases the dialog stays open for another try.
 */
package com.pelmetor.wight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.UserRemote;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.ResourceUtil;

import java.util.HashMap;

/**
 * The real-name check before an action (type 2: a payment): the name and ID card number go to
 * UserRemote.validateIdCard, and only the server's yes lets the action go on.
 */
public class ValidateDialog extends ActionDialog implements View.OnClickListener {
    private final int type;
    private final EditText nameInput;
    private final EditText idCardInput;

    /**
     * The layout must contain et_realname, et_idcard, btn_confirm and btn_cancel. Back cannot
     * cancel the dialog, so setListener must be called before the user can leave it.
     */
    public ValidateDialog(Context context, int type) {
        super(context);
        this.type = type;
        setContentView(ResourceUtil.getLayoutId(context, "sjdialog_validate"));
        setCancelable(false);
        nameInput = (EditText) findViewById(ResourceUtil.getId(context, "et_realname", "id"));
        idCardInput = (EditText) findViewById(ResourceUtil.getId(context, "et_idcard", "id"));
        findViewById(ResourceUtil.getId(context, "btn_confirm", "id")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "btn_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != ResourceUtil.getId(getContext(), "btn_confirm", "id")) {
            listener.onCancel(this);
            return;
        }
        String name = nameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        // Input is trimmed first, so fields holding only spaces are rejected here and no request
        // is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            showToast("请输入真实姓名和身份证号");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // AppConfig.loginUser is the account that UserManager.saveUser records at login.
        params.put("username", AppConfig.loginUser);
        params.put("realname", name);
        params.put("idcard", idCard);
        params.put("type", type);
        UserRemote.getInstance().validateIdCard("" + AppConfig.appId, AppConfig.appSecret, params)
                .enqueue(new ApiCallback<Object>(AppConfig.appSecret, AppConfig.EncryptToken) {
                    @Override
                    public void onSuccess(BaseData<Object> data) {
                        // A normal reply can still carry result false; only true lets the action
                        // go on.
                        if (data.isResult()) {
                            listener.onConfirm(ValidateDialog.this);
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("实名认证失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
