package com.pelmetor.module.pay.contract;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Offers three ways to start a payment: with a chosen config, from the PaymentInfo alone, or with
 * two extra string identifiers.
 */
public interface AppPayView extends BaseView {
    void startPayWithConfig(Context context, PayConfig payConfig, PaymentInfo paymentInfo);
    void startPay(Context context, PaymentInfo paymentInfo);
    void startPayWithUrl(Context context, String orderNo, String billNo, PaymentInfo paymentInfo);
}
