package com.pelmetor.module.pay;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.remote.bean.Coupon;

/**
 * Whether a coupon fits an order: it must be worth something and no more than the order's amount.
 */
public class CouponChecker {
    public static boolean isUsable(Coupon coupon, PaymentInfo paymentInfo) {
        return coupon != null && coupon.getAmount() > 0 && coupon.getAmount() <= paymentInfo.getAmount();
    }

    /** Checked again when the order is paid, as the amount may have changed since the coupon was chosen. */
    public static boolean isApplicable(Coupon coupon, PaymentInfo paymentInfo) {
        return isUsable(coupon, paymentInfo);
    }
}
