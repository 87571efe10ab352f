package com.pelmetor.module.pay.fragment;

import android.view.View;

/**
 * Starts a charge for the owner's current paymentInfo.
 */
class ChargeClickListener implements View.OnClickListener {
    final PayConfigFragment owner;

    ChargeClickListener(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The loading dialog is shown before the request starts, so it is already up while the
        // charge runs.
        owner.showLoading2("正在充值中...");
        owner.presenter.onPaymentInfo(owner.paymentInfo);
    }
}
