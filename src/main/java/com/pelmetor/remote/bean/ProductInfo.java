package com.pelmetor.remote.bean;

/** The product a unified pay order answers with. */
public class ProductInfo {
}
