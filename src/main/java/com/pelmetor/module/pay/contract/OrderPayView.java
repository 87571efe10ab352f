package com.pelmetor.module.pay.contract;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Covers the whole order pay flow: info and pay URL, then config ready, started, finished and
 * cancelled, each with its PaymentInfo.
 */
public interface OrderPayView extends BaseView {
    void startAlipay(Context context, PaymentInfo paymentInfo);
    void startWxPay(Context context, String appId, String billno, PaymentInfo paymentInfo);
    void onPaymentInfo(PaymentInfo paymentInfo);
    void onPayUrl(PaymentInfo paymentInfo, String url);
    void onPayConfigReady(PayConfig payConfig, PaymentInfo paymentInfo);
    void onPayStarted(PayConfig payConfig, PaymentInfo paymentInfo);
    void onPayFinished(PayConfig payConfig, PaymentInfo paymentInfo);
    void onPayCancelled(PayConfig payConfig, PaymentInfo paymentInfo);
}
