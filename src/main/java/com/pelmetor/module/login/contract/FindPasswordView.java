/*
 * Callbacks a password-recovery presenter uses to report call errors, failures, the accounts found
 * for a phone number, success and notices back to its view.
 */
package com.pelmetor.module.login.contract;

import com.pelmetor.module.BaseView;

import java.util.List;

public interface FindPasswordView extends BaseView<FindPasswordPresenter> {

    public void onError(int callId);

    public void onFailure(String msg);

    public void onAccountsLoaded(String phone, List<String> accounts);

    public void onSuccess(String tips);

    public void onNotice(String tips);
}
