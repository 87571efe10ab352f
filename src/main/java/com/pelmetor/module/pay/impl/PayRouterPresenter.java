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

    private void submitPayment(PaymentInfo productInfo, PayConfig config) {
        float payAmount = productInfo.getCoupon() != null && CouponChecker.isApplicable(productInfo.getCoupon(), productInfo) ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(),
                productInfo.getAppId() + "",
                productInfo.getAppKey(),
                query);
        request.execute(new OtherPayCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    private void submitPaymentByType(PayConfig config, String payModelAlipayPage, PaymentInfo productInfo) {
        float payAmount = productInfo.getCoupon() != null && CouponChecker.isApplicable(productInfo.getCoupon(), productInfo) ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(), "" + productInfo.getAppId(), productInfo.getAppKey(), query);
        request.execute(new ChannelPayCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    private void submitOtherPay(PaymentInfo productInfo, PayConfig config) {
        float payAmount = productInfo.getCoupon() != null && CouponChecker.isApplicable(productInfo.getCoupon(), productInfo) ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(),
                productInfo.getAppId() + "",
                productInfo.getAppKey(),
                query);
        request.execute(new CouponPayCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    private void dispatchPay(PayConfig config, PaymentInfo productInfo) {
        if (config == null || productInfo == null) {
            if (view != null) {
                view.showError("未能获取到参数");
            }
            return;
        }
        Logger.debug(config.getType() + "");
        Logger.debug("config===" + config);
        if ("28".equals(config.getType())) {
            // Type 28 carries sub-configs; the first one of type 21 is used
            if (config.getSubConfigs() != null) {
                for (PayConfig pc : config.getSubConfigs()) {
                    if ("21".equals(pc.getType())) {
                        submitCouponPay(pc, productInfo);
                        return;
                    }
                }
            }
            if (view != null) {
                view.showError("未能获取到参数");
            }
        } else if ("21".equals(config.getType()) ||
                "2".equals(config.getType())) {
            submitCouponPay(config, productInfo);
        } else if ("36".equals(config.getType())) {
            submitUnionPay(config, productInfo);
        } else if ("30".equals(config.getType())) {
            submitPaymentByType(config, "1", productInfo);
        } else if ("3".equals(config.getType())) {
            submitPaymentByType(config, "2", productInfo);
        } else if ("20".equals(config.getType())) {
            submitPayment(productInfo, config);
        } else if ("otherpay".equals(config.getTag()) ||
                "otherpay1".equals(config.getTag()) ||
                "otherpay2".equals(config.getTag()) ||
                "otherpay3".equals(config.getTag())) {
            submitOtherPay(productInfo, config);
        } else {
            if (view != null) {
                view.showError("");
            }
        }
    }

    private void submitUnionPay(PayConfig config, PaymentInfo productInfo) {
        float payAmount = productInfo.getCoupon() != null && CouponChecker.isApplicable(productInfo.getCoupon(), productInfo) ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(), productInfo.getAppId() + "", productInfo.getAppKey(), query);
        request.execute(new UnionPayCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    private void submitCouponPay(PayConfig config, PaymentInfo productInfo) {
        float payAmount = productInfo.getCoupon() != null && CouponChecker.isApplicable(productInfo.getCoupon(), productInfo) ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(), productInfo.getAppId() + "", productInfo.getAppKey(), query);
        request.execute(new DefaultPayCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void onPayConfig(PayConfig config, PaymentInfo productInfo) {
        dispatchPay(config, productInfo);
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
    }
}
