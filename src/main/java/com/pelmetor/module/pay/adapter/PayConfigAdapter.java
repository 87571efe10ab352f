package com.pelmetor.module.pay.adapter;

import android.content.Context;

import com.pelmetor.remote.bean.PayConfig;

import java.util.List;

/**
 * PayChannelAdapter under another name: the recharge's channels.
 */
public class PayConfigAdapter extends PayChannelAdapter {
    public PayConfigAdapter(Context context, List<PayConfig> configs) {
        super(context, configs);
    }
}
