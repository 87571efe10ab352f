/*
 * Submit button. It trims the card number and password and, only when both are non-empty and an
 * amount above 0 is chosen, sends them with the uid, amount, selected config and paymentInfo to
 * the presenter; otherwise nothing happens.
 */
package com.pelmetor.module.pay.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PhoneRechargeFragment fragment;

    SubmitClickListener(PhoneRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String cardNum = fragment.cardNumberInput.getText().toString().trim();
        String cardPwd = fragment.passwordInput.getText().toString().trim();
        if (!"".equals(cardNum) && !"".equals(cardPwd) && fragment.amount > 0) {
            fragment.presenter.onPayRequest(fragment.paymentInfo.getUid(), fragment.amount, cardNum, cardPwd, fragment.payConfigs.get(fragment.selectedIndex), fragment.paymentInfo);
        }
    }
}
