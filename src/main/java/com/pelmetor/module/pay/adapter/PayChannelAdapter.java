/*
 * Shows each PayConfig as one row of a layout named at construction, with its tips as the row
 * text. The public constructor uses "sjcard_item2"; the package-private one lets subclasses such
 * as OptionAdapter pass their own layout. Rows are recycled: a non-null convertView is reused and
 * only its text is reset.
 */
package com.pelmetor.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.utils.ResourceUtil;

import java.util.List;

/**
 * The pay channels of an order, one cell each, named by its tips.
 */
public class PayChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayConfig> configs;
    /**
     * A layout resource name, resolved each time getView inflates a new row. It must contain a
     * TextView with the id "tv_name".
     */
    private final String layout;

    public PayChannelAdapter(Context context, List<PayConfig> configs) {
        this(context, configs, "sjcard_item2");
    }

    PayChannelAdapter(Context context, List<PayConfig> configs, String layout) {
        this.context = context;
        this.configs = configs;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches the same config only while the list
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, layout), parent, false);
        }
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_name", "id"))).setText(configs.get(position).getTips());
        return convertView;
    }
}
