package com.pelmetor.remote.bean;

import java.util.List;

/** Pay channels of a channel order. */
public class PayUrlInfo {
    private List<PayConfig> payConfigs;

    public List<PayConfig> getPayConfigs() { return payConfigs; }
}
