package com.pelmetor.module.pay.fragment;

/**
 * FocusTouchListener for WebPayFragment's WebView, so its inputs take typing.
 */
class WebPayTouchListener extends FocusTouchListener {

    WebPayTouchListener(WebPayFragment fragment) {
        super(null);
    }
}
