/*
 * Receives the QQ number or the phone number of the contact line that was clicked.
 */
package com.pelmetor.module.login.panel;

public interface ServicePanelListener {
    void onOpenQQ(String qq);

    void onCallPhone(String phone);
}
