package com.pelmetor.module.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.login.contract.FindPasswordPresenter;
import com.pelmetor.module.login.contract.FindPasswordView;
import com.pelmetor.remote.UserRemote;
import com.pelmetor.remote.retrofit.ApiCall;

import java.util.HashMap;

/**
 * Password recovery: the accounts bound to a phone, an account's security question, a new password
 * by its answer, and a new password by a code sent to the bound phone. detach stops the request.
 */
public class FindPasswordPresenterImpl implements FindPasswordPresenter {
    /** The request codes onError reports. */
    static final int CALL_CODE = 5, CALL_FIND = 6, CALL_ANSWER = 8, CALL_RESET = 42;
    final FindPasswordView view;
    private ApiCall<?> call;

    public FindPasswordPresenterImpl(FindPasswordView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private static HashMap<String, Object> params(String... pairs) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** The accounts bound to a phone. */
    @Override
    public void findAccounts(Context activity, String phone) {
        call = UserRemote.getInstance().findPassword(String.valueOf(AppConfig.appId), AppConfig.appSecret, params("phone", phone));
        call.enqueue(new AccountsCallback(this, phone));
    }

    /** The security question of an account. */
    @Override
    public void findQuestion(Context activity, String account, String phone) {
        call = UserRemote.getInstance().findPassword(String.valueOf(AppConfig.appId), AppConfig.appSecret, params("username", account));
        call.enqueue(new QuestionCallback(this));
    }

    /** A new password by the answer to the account's security question. */
    @Override
    public void resetByAnswer(Context activity, String account, String phone, String answer, String password) {
        call = UserRemote.getInstance().answerChangePassword(String.valueOf(AppConfig.appId), AppConfig.appSecret,
                params("username", account, "answer", answer, "password", password));
        call.enqueue(new RecoverCallback(this, CALL_ANSWER));
    }

    /** Without a code, sends one to the phone; with one, sets the account's new password. */
    @Override
    public void resetByPhone(Context activity, String account, String phone, String code, String password) {
        if (TextUtils.isEmpty(code)) {
            call = UserRemote.getInstance().getCode(String.valueOf(AppConfig.appId), AppConfig.appSecret, params("phone", phone));
            call.enqueue(new RecoverCallback(this, CALL_CODE));
        } else {
            call = UserRemote.getInstance().resetPasswordByPhone(String.valueOf(AppConfig.appId), AppConfig.appSecret,
                    params("username", account, "phone", phone, "code", code, "password", password));
            call.enqueue(new RecoverCallback(this, CALL_RESET));
        }
    }

    @Override
    public void detach() {
        if (call != null) {
            call.cancel();
        }
    }
}
