/*
 * Handles the loading dialog's cancel button by detaching the fragment's presenter and then hiding
 * the dialog.
 */
package com.pelmetor.module.login.ui;

import android.view.View;

import com.pelmetor.wight.OnDialogClickListener;

class LoadingCancelListener implements OnDialogClickListener {
    final FindPasswordFragment fragment;

    LoadingCancelListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.presenter.detach();


        fragment.hideLoading();
    }
}
