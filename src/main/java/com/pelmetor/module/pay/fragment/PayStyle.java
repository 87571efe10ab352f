/*
 * Integer payment type codes; WebPayFragment requests data only for TYPE_WEB.
 */
package com.pelmetor.module.pay.fragment;

public @interface PayStyle {

    int TYPE_NORMAL = 1;

    int TYPE_WEB = 2;
}
