package com.pelmetor.module.pay.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the page's WebView focus when touched, so its inputs take typing; the touch itself goes on.
 */
class WebPayTouchListener implements View.OnTouchListener {
    final WebPayFragment fragment;

    WebPayTouchListener(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
