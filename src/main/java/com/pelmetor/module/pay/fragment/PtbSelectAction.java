/*
 * Starts payment for the config at the stored position. The config is looked up in the owner's
 * payConfigs when execute runs, not when the action is made.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;

class PtbSelectAction implements PayAction {
    final int position;

    final PtbItemClickListener listener;

    PtbSelectAction(PtbItemClickListener itemClickListener, int position) {
        this.listener = itemClickListener;
        this.position = position;
    }

    @Override
    public void execute() {
        listener.owner.startPayment(listener.owner.payConfigs.get(position));
    }
}
