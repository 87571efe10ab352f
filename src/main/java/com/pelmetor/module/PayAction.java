package com.pelmetor.module;

/**
 * One way to pay, run when the user has chosen it (and passed any check before it).
 */
public interface PayAction {
    void execute();
}
