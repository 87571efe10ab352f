package com.pelmetor.wight;

/**
 * ViewClickListener under another name.
 */
public interface ClickCallback extends ViewClickListener {
}
