/*
 * Builds its view in code: a vertical layout holding the message and, optionally, a cancel button,
 * both wired to one click handler. LoadingDialogBuilder creates it, since the constructor is
 * package-private.
 */
package com.pelmetor.wight;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message while a request runs. A click on it, or on its cancel button where it shows one, goes
 * to its listener.
 */
public class LoadingDialog extends BaseDialog {
    private final TextView messageView;

    LoadingDialog(Context context, int theme, String message, boolean showCancel, final ViewClickListener listener) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, so its size on screen varies with screen density.
        layout.setPadding(40, 40, 40, 40);
        messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        // Creating this method reference throws if listener is null, so a listener is required.
        View.OnClickListener click = listener::onClick;
        layout.setOnClickListener(click);
        if (showCancel) {
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(click);
            layout.addView(cancel);
        }
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Sets back-button and outside-touch dismissal together.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }
}
