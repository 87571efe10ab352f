/*
 * Hosts the recharge pages. On first creation it copies the intent extras, adds "充值" under
 * PaymentPtbFragment.PAYMENT_TYPE_KEY and places PaymentPtbFragment in contentFrame. As each
 * BaseFragment reaches onActivityCreated it calls showPage, which sets the title and hides the
 * action text until that page's setTitleAction shows it again. The back arrow and the system back
 * share onBackPressed, which consults canBack.
 */
package com.pelmetor.module;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.module.pay.callback.TitleActionCallback;
import com.pelmetor.module.pay.fragment.PaymentPtbFragment;
import com.pelmetor.utils.ResourceUtil;

/**
 * The platform-coin recharge screen SjyxSDK.recharge opens: BaseFragment pages under a title bar,
 * starting on PaymentPtbFragment with the order under "sj_pay_info". Once a page has called
 * setCanBack(false), back goes to that page's onBack.
 */
public class HostActivity extends BaseActivity {
    private TextView titleView;
    private TextView actionView;
    /**
     * Starts true, so back behaves normally until a page turns it off.
     */
    private boolean canBack = true;

    @Override
    public int getContentViewId() {
        return ResourceUtil.getLayoutId(this, "sjactivity_host");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(ResourceUtil.getId(this, "tv_title", "id"));
        actionView = (TextView) findViewById(ResourceUtil.getId(this, "tv_action", "id"));
        findViewById(ResourceUtil.getId(this, "iv_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Skipped on recreation, because the fragment manager restores the current page itself.
        if (savedInstanceState == null) {
            // getExtras returns a copy, so adding the type key changes only the page's arguments,
            // not the intent.
            Bundle args = getIntent().getExtras();
            args.putString(PaymentPtbFragment.PAYMENT_TYPE_KEY, "充值");
            Fragment page = new PaymentPtbFragment();
            page.setArguments(args);
            replaceFragmentToActivity(getFragmentManager(), page, ResourceUtil.getId(this, "contentFrame", "id"));
        }
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /** Names the page in the title bar; the page's own setTitleAction brings its action back. */
    void showPage(BaseFragment page) {
        titleView.setText(page.getTitle());
        // Hidden for every new page, so one page's action does not remain on the next.
        actionView.setVisibility(View.GONE);
    }

    void setTitleAction(final TitleActionCallback callback, String text) {
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap runs the callback the page supplied through setTitleAction.
                callback.onComplete();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The page currently shown in contentFrame.
        Fragment page = getFragmentManager().findFragmentById(ResourceUtil.getId(this, "contentFrame", "id"));
        // Example: after setCanBack(false) with a BaseFragment shown, back calls that page's
        // onBack. With canBack true, or with a page that is not a BaseFragment, the activity's
        // default back runs.
        if (!canBack && page instanceof BaseFragment) {
            ((BaseFragment) page).onBack();
        } else {
            super.onBackPressed();
        }
    }
}
