/*
 * Chosen by dispatchPayConfig for the four channelOtherPay channels. It builds a PayWebDialog from
 * the config and the fragment's paymentInfo and shows it through showFragment with true.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;
import com.pelmetor.remote.bean.PayConfig;

class OtherPayAction implements PayAction {
    final PayConfigFragment fragment;
    final PayConfig config;

    OtherPayAction(PayConfigFragment fragment, PayConfig config) {
        this.fragment = fragment;
        this.config = config;
    }


    @Override
    public void execute() {
        PayWebDialog dialog = PayWebDialog.newInstance(config, fragment.paymentInfo);
        fragment.showFragment(dialog, true);
    }
}
