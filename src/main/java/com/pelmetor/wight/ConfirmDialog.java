/*
 * Inflates the sjdialog_confirm layout, shows the message and routes both buttons to onClick,
 * which calls the callback with this dialog. The dialog is not cancelable, so the back button
 * cannot close it.
 */
package com.pelmetor.wight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.utils.ResourceUtil;

/**
 * Asks a yes/no question; the answer goes to the callback, which dismisses the dialog.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private final ConfirmDialogCallback callback;

    public ConfirmDialog(Context context, ConfirmDialogCallback callback, String message) {
        super(context);
        this.callback = callback;
        setContentView(ResourceUtil.getLayoutId(context, "sjdialog_confirm"));
        setCancelable(false);
        ((TextView) findViewById(ResourceUtil.getId(context, "tv_message", "id"))).setText(message);
        findViewById(ResourceUtil.getId(context, "btn_confirm", "id")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "btn_cancel", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on btn_confirm counts as a cancel.
        if (v.getId() == ResourceUtil.getId(getContext(), "btn_confirm", "id")) {
            callback.onConfirm(this);
        } else {
            callback.onCancel(this);
        }
    }
}
