/*
 * Collects options through chained setters and passes them to the LoadingDialog constructor in
 * build. With no setters called, the dialog is cancelable, has no cancel button, an empty message
 * and theme 0.
 */
package com.pelmetor.wight;

import android.content.Context;

/**
 * Builds a LoadingDialog. setListener, setClickListener and setCancelListener are one setter, as
 * are setStyle and setTheme.
 */
public class LoadingDialogBuilder {
    private final Context context;
    private boolean cancelable = true;
    private boolean showCancel;
    private String message = "";
    /**
     * Stays 0 until set; Dialog then falls back to the context's default dialog theme.
     */
    private int theme;
    /**
     * Stays null unless set, and LoadingDialog needs a non-null listener, so one of the three
     * listener setters must run before build.
     */
    private ViewClickListener listener;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialogBuilder setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public LoadingDialogBuilder setStyle(int style) {
        return setTheme(style);
    }

    public LoadingDialogBuilder setListener(ViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadingDialogBuilder setClickListener(ViewClickListener listener) {
        return setListener(listener);
    }

    public LoadingDialogBuilder setCancelListener(ViewClickListener listener) {
        return setListener(listener);
    }

    public LoadingDialog build() {
        LoadingDialog dialog = new LoadingDialog(context, theme, message, showCancel, listener);
        // Set on the built dialog, so a later setDismissible call can still change it.
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
