package com.pelmetor.wight;

/**
 * The answer to an ActionDialog: go on with the action or drop it.
 */
public interface DialogListener {
    void onConfirm(ActionDialog actionDialog);

    void onCancel(ActionDialog actionDialog);
}
