package com.pelmetor.remote.bean;

/** The page to pay a bill on. */
public class PayUrlResult {
    private String url;
    private String orderId;

    public String getUrl() { return url; }

    public String getOrderId() { return orderId; }
}
