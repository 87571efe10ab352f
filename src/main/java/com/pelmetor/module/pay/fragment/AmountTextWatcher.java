/*
 * Passes the full input text to PaymentPtbFragment.applyAmountText after every edit; the other two
 * hooks do nothing.
 */
package com.pelmetor.module.pay.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies the amount typed into PaymentPtbFragment's input.
 */
class AmountTextWatcher implements TextWatcher {
    final PaymentPtbFragment owner;

    AmountTextWatcher(PaymentPtbFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is sent, not just the changed range, so the owner always gets the
        // complete current value, including an empty string when the field is cleared.
        owner.applyAmountText(s.toString());
    }
}
