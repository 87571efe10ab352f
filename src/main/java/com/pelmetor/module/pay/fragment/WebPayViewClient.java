package com.pelmetor.module.pay.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Every link of the page goes through openExternalApp; only http(s) links load in the page.
 */
class WebPayViewClient extends WebViewClient {
    final WebPayFragment fragment;

    WebPayViewClient(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return fragment.openExternalApp(url);
    }
}
