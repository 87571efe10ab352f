package com.pelmetor.module.pay.fragment;

import android.view.View;

/**
 * Unchecked, it fetches coupons behind a dismissible loading dialog. Checked, it reshows the
 * coupon dialog from the cached response, which showCouponOptions always does after its first call.
 */
class CouponClickListener implements View.OnClickListener {

    final PayConfigFragment fragment;

    CouponClickListener(PayConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.couponCheckBox.isChecked()) {
            fragment.showLoadingDialog("加载代金券...");
            fragment.loadingDialog.setDismissible(true);
            fragment.presenter.requestCoupons(fragment.getActivity(), fragment.paymentInfo);
        } else {
            fragment.showCouponOptions(fragment.couponResponse, fragment.couponTips);
        }
    }
}
