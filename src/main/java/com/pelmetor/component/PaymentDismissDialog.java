/*
 * On every dismissal, runs BaseDialog's own dismiss first and then asks PaymentActivity to show
 * the fragment for the bundle captured at construction.
 */
package com.pelmetor.component;

import android.content.Context;
import android.os.Bundle;

import com.pelmetor.wight.BaseDialog;

class PaymentDismissDialog extends BaseDialog {
    final PaymentActivity activity;
    final Bundle bundle;

    PaymentDismissDialog(PaymentActivity activity, Context context, Bundle bundle) {
        super(context);
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity.gotoFragment(bundle);
    }

}
