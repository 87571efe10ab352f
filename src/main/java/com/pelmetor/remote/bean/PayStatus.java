package com.pelmetor.remote.bean;

/** Answer to a platform balance or wallet payment. */
public class PayStatus {
}
