/*
 * PayAction that shows the owner's loading dialog, then asks its presenter to start a Ptb charge
 * with the stored config and the current paymentInfo.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;
import com.pelmetor.remote.bean.PayConfig;

class PtbChargeAction implements PayAction {
    final PayConfigFragment owner;
    final PayConfig config;

    PtbChargeAction(PayConfigFragment fragment, PayConfig payConfig) {
        this.owner = fragment;
        this.config = payConfig;
    }

    @Override
    public void execute() {
        this.owner.showLoadingDialog("正在充值中...");
        this.owner.presenter.startPtbCharge(this.config, this.owner.paymentInfo);
    }
}
