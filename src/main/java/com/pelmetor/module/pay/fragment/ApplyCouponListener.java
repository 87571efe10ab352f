/*
 * When a coupon is picked in the CouponDialog, applies it to the owning PayConfigFragment through
 * callApplyCoupon, then dismisses the dialog.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.remote.bean.Coupon;

class ApplyCouponListener implements CouponSelectListener {
    final PayConfigFragment owner;

    ApplyCouponListener(PayConfigFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCouponSelected(CouponDialog couponDialog, Coupon coupon) {
        PayConfigFragment.callApplyCoupon(owner, coupon);
        couponDialog.dismiss();
    }
}
