/*
 * Click handler given to PaymentPtbFragment's loading dialog; its onClick is empty, so taps on the
 * dialog are ignored.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;

import com.pelmetor.wight.ViewClickListener;

class DismissNoopListener implements ViewClickListener {
    final PaymentPtbFragment owner;

    DismissNoopListener(PaymentPtbFragment paymentPtbFragment) {
        this.owner = paymentPtbFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
