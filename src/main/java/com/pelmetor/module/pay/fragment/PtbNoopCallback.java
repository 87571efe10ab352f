/*
 * Title action for the "充值记录" button on PaymentPtbFragment; its onComplete is empty, so a tap has
 * no effect.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.pay.callback.TitleActionCallback;

class PtbNoopCallback implements TitleActionCallback {
    final PaymentPtbFragment owner;

    PtbNoopCallback(PaymentPtbFragment paymentPtbFragment) {
        this.owner = paymentPtbFragment;
    }

    @Override
    public void onComplete() {
    }
}
