/*
 * Shows a payment in a WebView. It loads a placeholder page and, for web-type payments, shows a
 * loading dialog and asks the presenter for payment data. The presenter answers through showResult
 * or showError. showResult routes the value: the alipayquick channel starts a background task,
 * non-http schemes open external apps through intents, and http or https URLs load in the WebView.
 * Errors and empty values toast and close the fragment.
 */
package com.pelmetor.module.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelmetor.module.BaseTitleFragment;
import com.pelmetor.module.pay.contract.PaymentInfoPresenter;
import com.pelmetor.module.pay.contract.PaymentInfoView;
import com.pelmetor.module.pay.impl.PaymentInfoPresenterImpl;
import com.pelmetor.utils.ResourceUtil;
import com.pelmetor.wight.LoadingDialog;
import com.pelmetor.wight.LoadingDialogBuilder;

import java.net.URLDecoder;

public class WebPayFragment extends BaseTitleFragment implements PaymentInfoPresenter {

    WebView webView;
    PaymentInfoView presenter;
    Handler handler = new PayResultHandler(this);
    LoadingDialog loadingDialog;

    public WebPayFragment() {
        // presenter is assigned only in setPresenter; the instance created here is not stored.
        new PaymentInfoPresenterImpl(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getId(getActivity(), "sjfrg_webview", "layout"), container, false);
        webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "wv_pay", "id"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWebView runs before any request, so the placeholder page is up before showResult can
        // load a URL.
        initWebView();
        // Only PayStyle.TYPE_WEB triggers a request. Any other type leaves the placeholder page
        // showing.
        if (paymentInfo.getType() == PayStyle.TYPE_WEB) {
            showLoadingDialog("正在加载数据...");
            presenter.onPaymentInfo(paymentInfo);
        }
    }

    @Override
    public void setPresenter(PaymentInfoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String errorMessage) {
        dismissLoadingDialog();
        showToast(errorMessage);
        closeFragment();
    }

    @Override
    public void showResult(String channel, String value) {
        dismissLoadingDialog();
        // An empty value counts as failure: toast and close without touching the WebView.
        if (TextUtils.isEmpty(value)) {
            showToast("加载数据失败...");
            closeFragment();
            return;
        }
        if ("alipayquick".equals(channel)) {
            startAlipayQuick(value);
        } else if (!openExternalApp(value)) {
            if (value.startsWith("http")) {
                webView.loadUrl(value);
            }
        }
    }

    @Override
    public String getTitle() {
        return "订单";
    }

    void startAlipayQuick(String info) {
        // The value is URL-decoded with the platform default charset, then AlipayQuickTask runs on
        // a new thread for each call, off the UI thread.
        String orderInfo = URLDecoder.decode(info);
        Runnable payRunnable = new AlipayQuickTask(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    boolean openExternalApp(String url) {
        // Returns true for every URL that is not http or https, even when the launch throws and is
        // caught; false tells showResult to load the URL itself.
        boolean openResult = true;
        if (url.startsWith("weixin://wap/pay")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Restricts the parsed intent to browsable activities and clears its explicit
                // component and selector, so implicit matching picks the target app.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                showToast("请安装微信");
                e.printStackTrace();
            }
        } else if (url.startsWith("alipays://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // Request code -1 means no result comes back to onActivityResult.
                getActivity().startActivityIfNeeded(intent, -1);
            } catch (Exception e) {
                showToast("请安装支付宝");
                e.printStackTrace();
            }
        } else {
            // 校验URL是否是正确的连接
            if (url.startsWith("http:") || url.startsWith("https:")) {
                openResult = false;
            } else {
                // 其他没处理的跳转交给手机处理
                try {
                    // Other schemes go to ACTION_VIEW; failures are only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return openResult;
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);
        // 不保存密码
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);// 支持js
        webView.getSettings().setBuiltInZoomControls(false);// 隐藏原生缩放控件
        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus(View.FOCUS_DOWN);

        webView.setOnTouchListener(new WebPayTouchListener(this));
        webView.setWebViewClient(new WebPayViewClient(this));
        webView.setWebChromeClient(new WebPayChromeClient(this));
        // Placeholder page shown until showResult loads a URL.
        webView.loadData("<!DOCTYPE HTML><html><body><div style=\"position:absolute;left:50%;top:50%\">" +
                "<h1>正在尝试中...</h1></div></body></html>", "text/html", "utf-8");
    }

    private void showLoadingDialog(String message) {
        // The message is used only when the dialog is first built; later calls reshow it with the
        // original text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogBuilder(getActivity())
                    .setCancelable(false)
                    .setMessage(message)
                    .setStyle(ResourceUtil.getId(getActivity(), "Sj_MyDialog", "style"))
                    .setListener(new WebPayDialogListener(this))
                    .build();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog was built or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
