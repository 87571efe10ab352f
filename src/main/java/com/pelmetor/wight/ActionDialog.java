package com.pelmetor.wight;

import android.content.Context;

/**
 * A dialog that stands before an action and tells its listener whether the action may go on.
 */
public class ActionDialog extends BaseDialog {
    protected DialogListener listener;

    public ActionDialog(Context context) {
        super(context);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}
