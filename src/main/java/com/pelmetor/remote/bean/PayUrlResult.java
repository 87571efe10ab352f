package com.pelmetor.remote.bean;

/** The page to pay a bill on, and the channel its order was placed on. */
public class PayUrlResult {
    private String url;
    private String channel;

    public String getUrl() { return url; }

    public String getChannel() { return channel; }
}
