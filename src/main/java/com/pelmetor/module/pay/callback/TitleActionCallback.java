/*
 * Single-method callback interface whose implementers receive onComplete with no arguments and no
 * result.
 */
package com.pelmetor.module.pay.callback;

public interface TitleActionCallback {
    void onComplete();
}
