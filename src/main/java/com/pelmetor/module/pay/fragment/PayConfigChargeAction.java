/*
 * Unconditional PayAction. Execute builds a PayWebDialog from the stored PayConfig and the owner's
 * paymentInfo, read at execute time, and opens it through openFragment.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;
import com.pelmetor.remote.bean.PayConfig;

class PayConfigChargeAction implements PayAction {
    final PayConfigFragment owner;
    final PayConfig config;

    PayConfigChargeAction(PayConfigFragment fragment, PayConfig payConfig) {
        this.owner = fragment;
        this.config = payConfig;
    }

    @Override
    public void execute() {
        PayWebDialog payWebDialog = PayWebDialog.create(this.config, this.owner.paymentInfo);
        this.owner.openFragment(payWebDialog, true);
    }
}
