/*
 * Drives an Alipay payment. onPayConfigSelected stores the chosen PayConfig and then calls
 * onPaymentInfo, which computes the amount, sends unifyPay, and lets UrlDecodeCallback hand the
 * decoded URL to the view. openPayPage runs AlipayTask on a new thread, whose result returns
 * through handler to AlipayHandler.
 */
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
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this presenter, and results are handled on that thread.
     */
    Handler handler = new AlipayHandler(this);
    private ApiCall request;
    static final int MSG_PAY = 1;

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
    public void onPaymentInfo(PaymentInfo paymentInfo) {
        // With a coupon, the discount is subtracted, e.g. amount 50.0 and discount 10.0 give 40.0.
        // payConfig must already be set, because its payId is read next.
        float payAmount = paymentInfo.getCoupon() != null ? (paymentInfo.getAmount() - paymentInfo.getCoupon().getDiscount()) : paymentInfo.getAmount();
        HashMap query = PayParams.buildPayParams(AppConfig.subId, paymentInfo, payAmount, payConfig.getPayId());
        request = PayRemote.getInstance().unifyPay(paymentInfo.getUid(),
                paymentInfo.getAppId() + "",
                paymentInfo.getAppKey(),
                query);
        request.execute(new UrlDecodeCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void onPayConfigSelected(PaymentInfo paymentInfo, PayConfig config) {
        this.payConfig = config;
        onPaymentInfo(paymentInfo);
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
    }
}
