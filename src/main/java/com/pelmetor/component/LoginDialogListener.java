/*
 * Click handler that only hides the login activity's dialog; it does not finish the activity.
 */
package com.pelmetor.component;

import android.view.View;

import com.pelmetor.wight.ClickCallback;

class LoginDialogListener implements ClickCallback {
    final LoginAcivity activity;

    LoginDialogListener(LoginAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    activity.hideDialog();
    }
}
