package com.pelmetor.remote.bean;

import java.util.List;

/** Pay channels wrapped in configs. */
public class PayConfigList {
    public List<PayConfig> configs;
}
