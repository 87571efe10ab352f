package com.pelmetor.component;

import android.app.Fragment;
import android.os.Bundle;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.BaseActivity;
import com.pelmetor.module.pay.fragment.PayConfigFragment;
import com.pelmetor.module.pay.fragment.PayStyle;
import com.pelmetor.module.pay.fragment.WebPayFragment;
import com.pelmetor.utils.ResourceUtil;

/**
 * The pay screen SjyxSDK.pay opens with the order under "sj_pay_info": the channel list, or the web
 * order page for an order of type PayStyle.TYPE_WEB. A pay notice from init is shown first.
 */
public class PaymentActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return ResourceUtil.getLayoutId(this, "sjactivity_base");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (AppConfig.payNotice != null) {
            PaymentDismissDialog dialog = new PaymentDismissDialog(this, this, getIntent().getExtras());
            dialog.setContentView(ResourceUtil.getLayoutId(this, "sjdialog_pay_notice"));
            dialog.show();
        } else {
            gotoFragment(getIntent().getExtras());
        }
    }

    void gotoFragment(Bundle bundle) {
        PaymentInfo paymentInfo = bundle.getParcelable("sj_pay_info");
        Fragment fragment = paymentInfo.getType() == PayStyle.TYPE_WEB ? new WebPayFragment() : new PayConfigFragment();
        fragment.setArguments(bundle);
        replaceFragmentToActivity(getFragmentManager(), fragment, ResourceUtil.getId(this, "contentFrame", "id"));
    }
}
