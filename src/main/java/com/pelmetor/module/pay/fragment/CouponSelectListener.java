package com.pelmetor.module.pay.fragment;

import com.pelmetor.remote.bean.Coupon;

/**
 * The coupon picked in a CouponDialog, or null where the user chose none.
 */
interface CouponSelectListener {
    void onCouponSelected(CouponDialog couponDialog, Coupon coupon);
}
