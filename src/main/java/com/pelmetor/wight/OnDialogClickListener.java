package com.pelmetor.wight;

/**
 * ViewClickListener under another name.
 */
public interface OnDialogClickListener extends ViewClickListener {
}
