/*
 * Keeps the default WebChromeClient progress handling and calls onPageLoaded on its PayWebDialog
 * whenever the reported progress reaches 100.
 */
package com.pelmetor.module.pay.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final PayWebDialog dialog;

    ProgressChromeClient(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            dialog.onPageLoaded();
        }
    }
}
