/*
 * Channel tap handler. It replaces the activity's intent with a new one holding only the current
 * paymentInfo under "sj_pay_info", then runs a PtbSelectAction for the tapped position through
 * runAction.
 */
package com.pelmetor.module.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PtbItemClickListener implements AdapterView.OnItemClickListener {
    final PaymentPtbFragment owner;

    PtbItemClickListener(PaymentPtbFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("sj_pay_info", owner.paymentInfo);
        intent.putExtras(bundle);
        owner.getActivity().setIntent(intent);
        owner.runAction(new PtbSelectAction(this, position));
    }
}
