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
            // Same value as AutoLoginFragment.retryMessage. Forwards loginData when it is present,
            // then closes the fragment either way.
            case 999:
                if (loginFragment.loginData != null)
                    SjyxSDK.getInstance().send(49001, loginFragment.loginData);

                loginFragment.close();
                break;
        }
    }
}
