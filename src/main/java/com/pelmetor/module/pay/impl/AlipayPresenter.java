package com.pelmetor.module.pay.impl;

import android.app.Activity;
import android.os.Handler;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.PayPagePresenter;
import com.pelmetor.module.pay.contract.PayPageView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.retrofit.ApiCall;

import java.util.HashMap;

public class AlipayPresenter implements PayPageView {
    Handler handler = new AlipayHandler(this);
    private ApiCall request;
    private static final int MSG_PAY = 1;

    PayConfig payConfig;

    public AlipayPresenter(PayPagePresenter view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    PayPagePresenter view;

    @Override
    public void start() {

    }

    @Override
    public void openPayPage(Activity activity, String orderInfo) {
        AlipayTask task = new AlipayTask(this, activity, orderInfo);
        Thread thread = new Thread(task);
        thread.start();
    }

    @Override
    public void onPaymentInfo(PaymentInfo productInfo) {
        float payAmount = productInfo.getCoupon() != null ? (productInfo.getAmount() - productInfo.getCoupon().getDiscount()) : productInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, productInfo, payAmount, payConfig.getPayId());
        request = PayRemote.getInstance().unifyPay(productInfo.getUid(),
                productInfo.getAppId() + "",
                productInfo.getAppKey(),
                query);
        request.execute(new UrlDecodeCallback(this, productInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void onPayConfigSelected(PaymentInfo productInfo, PayConfig config) {
        this.payConfig = config;
        onPaymentInfo(productInfo);
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
    }
}
