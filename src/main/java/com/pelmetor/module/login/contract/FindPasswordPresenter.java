package com.pelmetor.module.login.contract;

import android.content.Context;

import com.pelmetor.module.BasePresenter;

/**
 * FindPasswordFragment calls findAccounts for an account query, resetByAnswer on submit and
 * resetByPhone on a phone reset.
 */
public interface FindPasswordPresenter extends BasePresenter {

    public void findAccounts(Context activity, String phone);

    public void findQuestion(Context activity, String account, String phone);

    public void resetByAnswer(Context activity, String account, String phone, String answer, String password);

    public void resetByPhone(Context activity, String account, String phone, String code, String password);
}
