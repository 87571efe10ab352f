/*
 * Gives the touched view focus on press or release if it lacks focus. Returning false still lets
 * the view handle the event itself, so taps and typing keep working.
 */
package com.pelmetor.module.pay.fragment;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

    final PayWebDialog dialog;

    FocusTouchListener(PayWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }
}
