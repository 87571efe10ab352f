/*
 * Base for recharge pages of a single pay channel. The channel's PayConfig travels in the fragment
 * arguments; the page shows the order amount, and its button calls the subclass's pay. withConfig
 * stores the config before the fragment is used, onCreate reads it back, and getTitle and pay rely
 * on that having happened.
 */
package com.pelmetor.module.pay.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.module.BaseFragment;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.utils.ResUtils;

/**
 * A recharge page of one channel, named by its tips: it shows the amount, and its button pays.
 */
abstract class ChannelPage extends BaseFragment implements View.OnClickListener {
    PayConfig config;

    /**
     * Generic so that it returns the caller's own subtype. It replaces any arguments already set,
     * so extra arguments must be added after this call, as PayWebDialog.create does.
     */
    static <T extends Fragment> T withConfig(T page, PayConfig config) {
        Bundle args = new Bundle();
        args.putParcelable("sj_pay_config", config);
        page.setArguments(args);
        return page;
    }

    /** Sends the channel's order. */
    abstract void pay();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, so config stays null before onCreate runs.
        config = getArguments().getParcelable("sj_pay_config");
    }

    @Override
    public String getTitle() {
        return config.getTips();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResUtils.getLayoutId(getActivity(), "sjfrg_paychannel"), container, false);
        ((TextView) view.findViewById(ResUtils.getId(getActivity(), "tv_amount", "id"))).setText("充值金额：￥" + paymentInfo.getAmount());
        view.findViewById(ResUtils.getId(getActivity(), "btn_pay", "id")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Every click goes to pay, since the pay button is the only view given this listener.
        pay();
    }
}
