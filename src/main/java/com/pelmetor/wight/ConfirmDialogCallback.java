package com.pelmetor.wight;

/**
 * The answer to a ConfirmDialog.
 */
public interface ConfirmDialogCallback {
    void onConfirm(ConfirmDialog confirmDialog);

    void onCancel(ConfirmDialog confirmDialog);
}
