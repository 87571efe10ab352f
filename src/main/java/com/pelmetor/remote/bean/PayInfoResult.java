package com.pelmetor.remote.bean;

/** Pay info of a unified pay order. */
public class PayInfoResult {
}
