/*
 * Dialog that lists the coupons that fit the order; showCoupons builds it and shows it. Filtering
 * happens once, in showCoupons, before the view exists. onCreateView labels each kept coupon by
 * its amount and binds the tips. A row click passes the matching coupon to the listener and the
 * no-coupon button passes null; the dialog never dismisses itself.
 */
package com.pelmetor.module.pay.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.pay.CouponChecker;
import com.pelmetor.remote.bean.Coupon;
import com.pelmetor.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coupons usable for the order under the tips; picking one, or "none", goes to the
 * listener. Where coupons are unavailable only the tips show.
 */
public class CouponDialog extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Filled only in showCoupons. onItemClick indexes it by list position, which works because the
     * names list is built in the same order.
     */
    private final List<Coupon> usable = new ArrayList<>();
    private String tips;
    private CouponSelectListener listener;

    /**
     * If unavailable is true or the list is null, nothing is added, so only the tips and the
     * no-coupon button show. For example, for an order of 10, coupons worth 0, 5 and 12 keep only
     * the 5: 0 is worth nothing and 12 exceeds the amount.
     */
    static CouponDialog showCoupons(boolean unavailable, PaymentInfo paymentInfo, List<Coupon> coupons, String tips,
                                    FragmentManager fragmentManager, CouponSelectListener listener) {
        CouponDialog dialog = new CouponDialog();
        if (!unavailable && coupons != null) {
            for (Coupon coupon : coupons) {
                if (CouponChecker.isUsable(coupon, paymentInfo)) {
                    dialog.usable.add(coupon);
                }
            }
        }
        dialog.tips = tips;
        dialog.listener = listener;
        // STYLE_NO_TITLE with theme 0 drops the title bar and keeps the default theme.
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.show(fragmentManager, "sj_coupon");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "sjdialog_coupon"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_tips", "id"))).setText(tips);
        List<String> names = new ArrayList<>();
        for (Coupon coupon : usable) {
            names.add("￥" + coupon.getAmount() + " 代金券");
        }
        ListView list = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "lv_coupon", "id"));
        list.setAdapter(new ArrayAdapter<>(getActivity(), ResourceUtil.getLayoutId(getActivity(), "sjitem_coupon"), names));
        list.setOnItemClickListener(this);
        view.findViewById(ResourceUtil.getId(getActivity(), "btn_no_coupon", "id")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onCouponSelected(this, usable.get(position));
    }

    @Override
    public void onClick(View v) {
        // Null tells the listener that no coupon is wanted.
        listener.onCouponSelected(this, null);
    }
}
