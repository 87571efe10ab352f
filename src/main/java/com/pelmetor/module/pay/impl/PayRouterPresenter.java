/*
 * Routes a payment for a ConfirmPayPresenter according to its PayConfig. onPayConfig hands off to
 * dispatchPay, which reads the config's type, or its tag as a fallback, and calls one of five
 * submit methods. Each submit method computes the same payable amount, builds params with the
 * config's payId, sends unifyPay and attaches a different callback, which reports back through
 * view. Every route stores its call in request, so destroy cancels only the latest one.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.CouponChecker;
import com.pelmetor.module.pay.contract.ConfirmPayPresenter;
import com.pelmetor.module.pay.contract.ConfirmPayView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.ApiService;
import com.pelmetor.remote.retrofit.RetrofitClient;
import com.pelmetor.remote.retrofit.SecureParamsBuilder;
import com.pelmetor.utils.Logger;

import java.util.HashMap;

public class PayRouterPresenter implements ConfirmPayView {

    ApiService api;
    private ApiCall request;

    public PayRouterPresenter(ConfirmPayPresenter view) {
        this.view = view;
        this.view.setPresenter(this);
        api = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
    }

    ConfirmPayPresenter view;

    @Override
    public void start() {

    }

    /**
     * Route for type 20; replies go to OtherPayCallback.
     */
    private void submitPayment(PaymentInfo paymentInfo, PayConfig config) {
        // A coupon is subtracted only if CouponChecker accepts it for this payment. Amount 30.0
        // with an applicable 5.0 coupon gives 25.0; with a rejected coupon it stays 30.0.
        float payAmount = paymentInfo.getCoupon() != null && CouponChecker.isApplicable(paymentInfo.getCoupon(), paymentInfo) ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(),
                paymentInfo.getAppId() + "",
                paymentInfo.getAppKey(),
                query);
        request.execute(new OtherPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * Route for types 30 and 3. The reply is a PayInfoResult that goes to ChannelPayCallback, and
     * so to showPayInfo instead of showProduct.
     */
    private void submitPaymentByType(PayConfig config, String payModelAlipayPage, PaymentInfo paymentInfo) {
        float payAmount = paymentInfo.getCoupon() != null && CouponChecker.isApplicable(paymentInfo.getCoupon(), paymentInfo) ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), "" + paymentInfo.getAppId(), paymentInfo.getAppKey(), query);
        request.execute(new ChannelPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * Route for the tags otherpay through otherpay3; replies go to CouponPayCallback.
     */
    private void submitOtherPay(PaymentInfo paymentInfo, PayConfig config) {
        float payAmount = paymentInfo.getCoupon() != null && CouponChecker.isApplicable(paymentInfo.getCoupon(), paymentInfo) ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(),
                paymentInfo.getAppId() + "",
                paymentInfo.getAppKey(),
                query);
        request.execute(new CouponPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * Type checks run before tag checks, so a config whose type matches never reaches the tag
     * branch; e.g. type 3 with tag otherpay goes to submitPaymentByType.
     */
    private void dispatchPay(PayConfig config, PaymentInfo paymentInfo) {
        // A missing config or payment info stops here with a fixed error, since every submit
        // method below relies on both being non-null.
        if (config == null || paymentInfo == null) {
            if (view != null) {
                view.showError("未能获取到参数");
            }
            return;
        }
        Logger.debug(config.getType() + "");
        Logger.debug("config===" + config);
        // Type and tag are compared with the literal first, so a null type or tag just fails to
        // match instead of throwing.
        if ("28".equals(config.getType())) {
            // Type 28 carries sub-configs; the first one of type 21 is used
            if (config.getSubConfigs() != null) {
                // If there are no sub-configs, or none has type 21, control falls through to the
                // same error as missing parameters.
                for (PayConfig pc : config.getSubConfigs()) {
                    if ("21".equals(pc.getType())) {
                        submitCouponPay(pc, paymentInfo);
                        return;
                    }
                }
            }
            if (view != null) {
                view.showError("未能获取到参数");
            }
        } else if ("21".equals(config.getType()) ||
                "2".equals(config.getType())) {
            submitCouponPay(config, paymentInfo);
        } else if ("36".equals(config.getType())) {
            submitUnionPay(config, paymentInfo);
        } else if ("30".equals(config.getType())) {
            submitPaymentByType(config, "1", paymentInfo);
        } else if ("3".equals(config.getType())) {
            submitPaymentByType(config, "2", paymentInfo);
        } else if ("20".equals(config.getType())) {
            submitPayment(paymentInfo, config);
        } else if ("otherpay".equals(config.getTag()) ||
                "otherpay1".equals(config.getTag()) ||
                "otherpay2".equals(config.getTag()) ||
                "otherpay3".equals(config.getTag())) {
            submitOtherPay(paymentInfo, config);
        } else {
            // Any config that matches neither a known type nor an otherpay tag ends here.
            if (view != null) {
                view.showError("");
            }
        }
    }

    /**
     * Route for type 36; replies go to UnionPayCallback.
     */
    private void submitUnionPay(PayConfig config, PaymentInfo paymentInfo) {
        float payAmount = paymentInfo.getCoupon() != null && CouponChecker.isApplicable(paymentInfo.getCoupon(), paymentInfo) ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), query);
        request.execute(new UnionPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * Route for types 21 and 2, and for a type-21 sub-config of type 28; replies go to
     * DefaultPayCallback.
     */
    private void submitCouponPay(PayConfig config, PaymentInfo paymentInfo) {
        float payAmount = paymentInfo.getCoupon() != null && CouponChecker.isApplicable(paymentInfo.getCoupon(), paymentInfo) ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), query);
        request.execute(new DefaultPayCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * Entry point from the view. Its argument order, config then paymentInfo, matches dispatchPay
     * but is reversed in submitPayment and submitOtherPay.
     */
    @Override
    public void onPayConfig(PayConfig config, PaymentInfo paymentInfo) {
        dispatchPay(config, paymentInfo);
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
    }
}
