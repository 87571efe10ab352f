/*
 * Three events: a phone to query accounts for, a chosen account, and a submitted answer with a new
 * password.
 */
package com.pelmetor.module.login.panel;

public interface SecurityPanelListener {
    void onQueryAccounts(String phone);

    void onAccountSelected(String account, String phone);

    void onSubmit(String account, String phone, String answer, String password);
}
