package com.pelmetor.remote.bean;

/** Pay notice sent with init. */
public class PayNotice {
}
