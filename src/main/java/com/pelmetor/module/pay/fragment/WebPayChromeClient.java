package com.pelmetor.module.pay.fragment;

import android.webkit.WebChromeClient;

/**
 * The page's chrome client, so its scripts' dialogs and window requests are served.
 */
class WebPayChromeClient extends WebChromeClient {

    WebPayChromeClient(WebPayFragment fragment) {
    }
}
