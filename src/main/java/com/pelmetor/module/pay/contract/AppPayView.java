package com.pelmetor.module.pay.contract;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Starts a payment with a chosen config, or requests the coupons or the pay configs for a
 * PaymentInfo.
 */
public interface AppPayView extends BaseView {
    void startPayWithConfig(Context context, PayConfig payConfig, PaymentInfo paymentInfo);
    void requestCoupons(Context context, PaymentInfo paymentInfo);
    void requestPayConfigs(Context context, String type, String userName, PaymentInfo paymentInfo);
}
