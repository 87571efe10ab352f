package com.pelmetor.remote.bean;

/** Answer to a created order. */
public class OrderCreateResult {
}
