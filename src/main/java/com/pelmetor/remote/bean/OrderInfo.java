package com.pelmetor.remote.bean;

/** The platform coin balance. */
public class OrderInfo {
    private String balance;

    public String getBalance() { return balance; }
}
