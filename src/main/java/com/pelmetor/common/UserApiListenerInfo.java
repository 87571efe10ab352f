package com.pelmetor.common;

/** Hears account changes; callers override what they need. */
public class UserApiListenerInfo {
}
