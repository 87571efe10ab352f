package com.pelmetor.module.pay.fragment;

import android.view.View;

import com.pelmetor.wight.ViewClickListener;

/**
 * A tap on the page's loading dialog dismisses it.
 */
class WebPayDialogListener implements ViewClickListener {
    final WebPayFragment fragment;

    WebPayDialogListener(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingDialog.dismiss();
    }
}
