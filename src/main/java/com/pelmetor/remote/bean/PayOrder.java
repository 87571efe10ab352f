package com.pelmetor.remote.bean;

/** A WeChat pay order: the app's request fields, or an H5 page to open. */
public class PayOrder {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    private String h5Url;

    public String getH5Url() { return h5Url; }
}
