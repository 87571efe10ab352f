/*
 * Puts a PayAction behind an ActionDialog. Confirm dismisses the dialog first and then runs the
 * action. Cancel only dismisses, so the action never runs.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;
import com.pelmetor.wight.ActionDialog;
import com.pelmetor.wight.DialogListener;

class DialogActionListener implements DialogListener {
    final PayConfigFragment owner;
    final PayAction action;

    DialogActionListener(PayConfigFragment fragment, PayAction action) {
        this.owner = fragment;
        this.action = action;
    }

    @Override
    public void onConfirm(ActionDialog actionDialog) {
        actionDialog.dismiss();
        this.action.execute();
    }

    @Override
    public void onCancel(ActionDialog actionDialog) {
        actionDialog.dismiss();
    }
}
