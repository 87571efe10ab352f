/*
 * Web pay page for a single channel. The config arrives in the arguments. onActivityCreated shows
 * a loading dialog and asks the presenter for the order with the payment info and config. The
 * presenter answers through loadPayUrl, which loads the URL into the WebView, and onPageLoaded
 * dismisses the loading dialog. An error or a message dismisses the dialog, shows a toast and pops
 * the back stack.
 */
package com.pelmetor.module.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BasePayFragment;
import com.pelmetor.module.pay.contract.PayPagePresenter;
import com.pelmetor.module.pay.contract.PayPageView;
import com.pelmetor.module.pay.impl.AlipayPresenter;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.utils.ResourceUtil;
import com.pelmetor.wight.LoadingDialog;
import com.pelmetor.wight.LoadingDialogBuilder;

/**
 * The web pay page of one channel: AlipayPresenter orders through the channel's payId, and the URL
 * the server answers loads here behind progressDialog until the page has loaded. A refusal goes
 * back to the page before.
 */
public class PayWebDialog extends BasePayFragment implements PayPagePresenter {
    PayPageView presenter;
    PayConfig config;
    WebView webView;
    /**
     * Created in onActivityCreated. onPageLoaded, showError and onDestroy all dismiss it, so they
     * rely on onActivityCreated having run.
     */
    LoadingDialog progressDialog;

    public PayWebDialog() {
        new AlipayPresenter(this);
    }

    /** The recharge's page: the order is the one its screen's intent carries. */
    public static PayWebDialog create(PayConfig config) {
        // Reuses ChannelPage.withConfig, so the config is stored under the same "sj_pay_config"
        // key that onActivityCreated reads.
        return ChannelPage.withConfig(new PayWebDialog(), config);
    }

    public static PayWebDialog create(PayConfig config, PaymentInfo paymentInfo) {
        PayWebDialog dialog = create(config);
        // Added to the bundle that withConfig just set, because withConfig replaces the arguments
        // as a whole.
        dialog.getArguments().putParcelable("sj_pay_info", paymentInfo);
        return dialog;
    }

    public static PayWebDialog newInstance(PayConfig config, PaymentInfo paymentInfo) {
        return create(config, paymentInfo);
    }

    @Override
    public void setPresenter(PayPageView presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "sjfrg_webview"), container, false);
        webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "wv_pay", "id"));
        // JavaScript is enabled so the page served at the loaded URL can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnTouchListener(new FocusTouchListener(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the presenter call below, which passes the config on.
        config = getArguments().getParcelable("sj_pay_config");
        progressDialog = new LoadingDialogBuilder(getActivity())
                .setMessage("正在加载...")
                .setStyle(ResourceUtil.getId(getActivity(), "Sj_MyDialog", "style"))
                .setListener(new DialogDismissListener(this))
                .build();
        progressDialog.show();
        presenter.onPayConfigSelected(paymentInfo, config);
    }

    void onPageLoaded() {
        progressDialog.dismiss();
    }

    @Override
    public void loadPayUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showMessage(String message) {
        // A message is handled the same way as an error, so the page closes in both cases.
        showError(message);
    }

    @Override
    public void showError(String message) {
        progressDialog.dismiss();
        showToast(message);
        // Popping the back stack leaves this page and returns to the previous one.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here too, in case the page goes away while still loading; the presenter is
        // released after that.
        progressDialog.dismiss();
        presenter.destroy();
    }
}
