package com.pelmetor.module.login.ui;

import android.view.View;

import com.pelmetor.wight.OnDialogClickListener;

/**
 * Cancel action of the loading dialog: it detaches the presenter, then hides the dialog.
 */
class DialogConfirmListener implements OnDialogClickListener {
    final FindPasswordFragment fragment;

    DialogConfirmListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.presenter.detach();


        fragment.hideLoading();
    }
}
