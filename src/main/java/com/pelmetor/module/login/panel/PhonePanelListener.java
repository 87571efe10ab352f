package com.pelmetor.module.login.panel;

public interface PhonePanelListener {
    /** An empty code asks for a code; otherwise the code and the new password reset the account. */
    void onPhoneReset(String account, String phone, String code, String password);

    void onModeSubmit(String phone, int mode, String signature, String keyboard);
}
