package com.pelmetor.remote.bean;

import java.io.Serializable;

/** A voucher; travels inside PaymentInfo. Its one sum is read as amount, value and discount. */
public class Coupon implements Serializable {
    private String id;
    private int amount;

    public String getId() { return id; }

    public int getAmount() { return amount; }

    public int getValue() { return amount; }

    public int getDiscount() { return amount; }
}
