/*
 * A single callback that receives an exit message as a string.
 */
package com.pelmetor.common;

public interface ExitListener {
    void ExitSuccess(String msg);
}
