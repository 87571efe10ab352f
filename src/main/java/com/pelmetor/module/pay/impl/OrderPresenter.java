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
    public void onPayConfig(PaymentInfo productInfo, PayConfig config) {
        float payAmount = productInfo.getCoupon() != null ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, config.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(),
                productInfo.getAppId() + "",
                productInfo.getAppKey(),
                query);
        request.execute(new OrderCreateCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void onPayResult(PaymentInfo productInfo, String orderId) {
        float payAmount = productInfo.getCoupon() != null ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildOrderParams(productInfo.getUid(), payAmount, productInfo.getAppId(), orderId);
        request = PayRemote.getInstance().getVirtualMoney(productInfo.getUid(),
                productInfo.getAppId() + "",
                productInfo.getAppKey(),
                query);
        request.execute(new OrderQueryCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
    }
}
