/*
 * Preset amount button: it empties the typed amount field first, then applies this button's amount
 * string to paymentInfo through applyAmountText.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;

class PtbAmountClickListener implements View.OnClickListener {
    final PaymentPtbFragment owner;

    final String amount;

    PtbAmountClickListener(PaymentPtbFragment paymentPtbFragment, String amount) {
        this.owner = paymentPtbFragment;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {
        owner.amountInput.setText("");
        owner.applyAmountText(amount);
    }
}
