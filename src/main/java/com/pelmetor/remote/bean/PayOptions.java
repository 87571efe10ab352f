package com.pelmetor.remote.bean;

import java.util.List;

/** The coupons usable for an order. */
public class PayOptions {
    private List<Coupon> coupons;

    public List<Coupon> getCoupons() { return coupons; }
}
