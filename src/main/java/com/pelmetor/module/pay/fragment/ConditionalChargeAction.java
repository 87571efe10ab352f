/*
 * Defers a pay step. When execute runs, it checks the stored PayConfig's channel type. For either
 * listed type, it builds a PayWebDialog from that config and the owner's current paymentInfo and
 * opens it through openFragment.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.PayAction;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Opens the web pay dialog only for the Yeepay one-key channel types.
 */
class ConditionalChargeAction implements PayAction {
    final PayConfigFragment owner;
    final PayConfig config;

    ConditionalChargeAction(PayConfigFragment fragment, PayConfig payConfig) {
        this.owner = fragment;
        this.config = payConfig;
    }

    @Override
    public void execute() {
        // Any other channel type leaves execute with no effect; there is no fallback screen.
        if (AppConfig.channelYeepayOnekey.equals(this.config.getChannelType()) || AppConfig.channelYeepayOnekeyDeposit.equals(this.config.getChannelType())) {
            PayWebDialog payWebDialog = PayWebDialog.create(this.config, this.owner.paymentInfo);
            this.owner.openFragment(payWebDialog, true);
        }
    }
}
