/*
 * Dialog click callback that dismisses the progressDialog of the PayWebDialog it was built with,
 * and does nothing else.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;

import com.pelmetor.wight.OnDialogClickListener;

class DialogDismissListener implements OnDialogClickListener {
    final PayWebDialog dialog;

    DialogDismissListener(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.progressDialog.dismiss();
    }
}
