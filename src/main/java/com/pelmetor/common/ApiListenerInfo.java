package com.pelmetor.common;

/** Hears the result of a call; callers override what they need. */
public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
