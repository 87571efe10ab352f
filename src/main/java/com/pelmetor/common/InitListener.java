/*
 * A single callback that receives a setup message as a string.
 */
package com.pelmetor.common;

public interface InitListener {
    void Success(String msg);
}
