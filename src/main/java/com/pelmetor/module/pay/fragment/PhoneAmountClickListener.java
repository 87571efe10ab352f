/*
 * Click handler for one amount button. It stores the label's text, parsed as an int (for example
 * "30" gives 30), as the fragment's chosen amount; non-integer text throws NumberFormatException.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;

class PhoneAmountClickListener implements View.OnClickListener {
    final PhoneRechargeFragment fragment;
    final String amountText;

    PhoneAmountClickListener(PhoneRechargeFragment fragment, String amount) {
        this.fragment = fragment;
        this.amountText = amount;
    }

    @Override
    public void onClick(View view) {
        fragment.amount = Integer.parseInt(amountText);
    }
}
