package com.pelmetor.module;

import android.app.Fragment;
import android.os.Bundle;

import com.pelmetor.common.PaymentInfo;

/**
 * A pay page: its order comes in the arguments under "sj_pay_info" where they hold one (else from the
 * activity's intent) and goes back there when the page changes it; other pages open in its place.
 */
public class BasePayFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("sj_pay_info")) {
            paymentInfo = getArguments().getParcelable("sj_pay_info");
        }
    }

    public void updatePaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
        getArguments().putParcelable("sj_pay_info", paymentInfo);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        openFragment(fragment, addToBackStack);
    }
}
