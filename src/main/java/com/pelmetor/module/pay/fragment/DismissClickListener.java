/*
 * Click handler that dismisses the owning PayConfigFragment's loadingDialog; it assumes that
 * dialog already exists.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;

import com.pelmetor.wight.ViewClickListener;

class DismissClickListener implements ViewClickListener {
    final PayConfigFragment owner;

    DismissClickListener(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadingDialog.dismiss();
    }
}
