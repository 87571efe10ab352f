/*
 * Implements PaymentInfoView for a PaymentInfoPresenter. onPaymentInfo builds bill params from the
 * app id, bill number and uid, sends them through PayRemote's anewPay, and hands the reply to
 * PayInfoCallback together with the app key and encrypt token. The call is stored so that cancel
 * can stop it.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.PaymentInfoPresenter;
import com.pelmetor.module.pay.contract.PaymentInfoView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.api.PaymentApi;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.RetrofitProvider;

import java.util.HashMap;

public class PaymentInfoPresenterImpl implements PaymentInfoView {

    PaymentInfoPresenter presenter;

    PaymentApi payApi;
    /**
     * Overwritten by each onPaymentInfo, so cancel reaches only the most recent request.
     */
    ApiCall call;

    public PaymentInfoPresenterImpl(PaymentInfoPresenter presenter) {
        presenter.attachView(this);
        this.presenter = presenter;
        payApi = RetrofitProvider.getInstance().getRetrofit(1).create(PaymentApi.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void onPaymentInfo(PaymentInfo paymentInfo) {
        HashMap params = PayParams.buildBillParams(paymentInfo.getAppId(), paymentInfo.getBillNo(), paymentInfo.getUid());
        call = PayRemote.getInstance().anewPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
        call.enqueue(new PayInfoCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
