/*
 * Both dialog buttons dismiss the confirm dialog, and only confirm then closes the owning
 * PayConfigFragment, so cancelling keeps the user on the page.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.wight.ConfirmDialog;
import com.pelmetor.wight.ConfirmDialogCallback;

class ConfirmDialogListener implements ConfirmDialogCallback {
    final PayConfigFragment owner;

    ConfirmDialogListener(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onConfirm(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        owner.close();
    }

    @Override
    public void onCancel(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
    }
}
