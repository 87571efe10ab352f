/*
 * Runs two order steps for a ChannelPayPresenter. onPayConfig sends a unifyPay request whose reply
 * OrderCreateCallback reports. onPayResult sends a getVirtualMoney query for an order id, and
 * OrderQueryCallback turns the reply into a coin balance. Both steps compute the payable amount
 * the same way and store their call in request, so destroy cancels only the most recent call.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.ChannelPayPresenter;
import com.pelmetor.module.pay.contract.ChannelPayView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.ApiService;
import com.pelmetor.remote.retrofit.RetrofitClient;
import com.pelmetor.remote.retrofit.SecureParamsBuilder;

import java.util.HashMap;

public class OrderPresenter implements ChannelPayView {

    ApiService api;
    private ApiCall request;

    public OrderPresenter(ChannelPayPresenter view) {
        this.view = view;
        this.view.setPresenter(this);
        api = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
    }

    ChannelPayPresenter view;

    @Override
    public void start() {

    }

    @Override
    public void onPayConfig(PaymentInfo paymentInfo, PayConfig config) {
        // Any attached coupon is subtracted without an applicability check, e.g. 12.0 minus a 2.5
        // discount gives 9.5. config must be non-null, since its payId is read.
        float payAmount = paymentInfo.getCoupon() != null ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(),
                paymentInfo.getAppId() + "",
                paymentInfo.getAppKey(),
                query);
        request.execute(new OrderCreateCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void onPayResult(PaymentInfo paymentInfo, String orderId) {
        float payAmount = paymentInfo.getCoupon() != null ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        // The query carries the uid, the same discounted amount, the appId and the caller's
        // orderId.
        HashMap query = PayParams.buildOrderParams(paymentInfo.getUid(), payAmount, paymentInfo.getAppId(), orderId);
        request = PayRemote.getInstance().getVirtualMoney(paymentInfo.getUid(),
                paymentInfo.getAppId() + "",
                paymentInfo.getAppKey(),
                query);
        request.execute(new OrderQueryCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
    }
}
