package com.pelmetor.module.pay.fragment;

import android.view.View;

/**
 * The voucher pay button: pays the owner's current paymentInfo with its coupon.
 */
class VoucherPayClickListener implements View.OnClickListener {
    final PayConfigFragment owner;

    VoucherPayClickListener(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The loading dialog is shown before the request starts, so it is already up while the
        // charge runs.
        owner.showLoadingDialog("正在充值中...");
        owner.presenter.payWithVoucher(owner.paymentInfo);
    }
}
