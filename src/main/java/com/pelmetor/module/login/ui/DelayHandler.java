/*
 * Handles delayed messages for AutoLoginFragment on the handler's looper thread; MSG_CLOSE is the
 * only code it acts on, and other codes are ignored.
 */
package com.pelmetor.module.login.ui;

import android.os.Handler;
import android.os.Message;

import com.pelmetor.controller.SjyxSDK;

class DelayHandler extends Handler {
    final AutoLoginFragment loginFragment;

    DelayHandler(AutoLoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Forwards loginData when it is present, then closes the fragment either way.
            case AutoLoginFragment.MSG_CLOSE:
                if (loginFragment.loginData != null)
                    SjyxSDK.getInstance().send(49001, loginFragment.loginData);

                loginFragment.close();
                break;
        }
    }
}
