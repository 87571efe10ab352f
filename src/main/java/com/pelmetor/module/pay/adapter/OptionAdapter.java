package com.pelmetor.module.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.utils.ResourceUtil;

import java.util.List;

/**
 * Options named by their tips in rows of the given layout; the selected row has the gray frame.
 */
public class OptionAdapter extends PayChannelAdapter {
    private int selectedIndex;

    public OptionAdapter(Context context, List<PayConfig> configs, String layout) {
        super(context, configs, layout);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setBackgroundResource(position == selectedIndex ? ResourceUtil.getDrawableId(row.getContext(), "sj_shape_gray_line") : 0);
        return row;
    }
}
