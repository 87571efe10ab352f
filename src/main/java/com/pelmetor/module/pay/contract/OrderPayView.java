package com.pelmetor.module.pay.contract;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Covers the whole order pay flow: the coupons, the pay channels and the platform-coin balance,
 * then a pay by voucher, WeChat, platform coins, the platform balance or a WeChat mini program,
 * each with its PaymentInfo.
 */
public interface OrderPayView extends BaseView {
    void requestCoupons(Context context, PaymentInfo paymentInfo);
    void requestPayConfigs(Context context, String type, String userName, PaymentInfo paymentInfo);
    void payWithVoucher(PaymentInfo paymentInfo);
    void requestCoinBalance(PaymentInfo paymentInfo, String subject);
    void startWeChatPay(PayConfig payConfig, PaymentInfo paymentInfo);
    void startPtbCharge(PayConfig payConfig, PaymentInfo paymentInfo);
    void startPlatformPay(PayConfig payConfig, PaymentInfo paymentInfo);
    void startMiniProgramPay(PayConfig payConfig, PaymentInfo paymentInfo);
}
