/*
 * Sends a voucher payment for a PaymentReadyPresenter. onPaymentReady builds voucher params from
 * the PaymentInfo, calls payVoucher, and lets PaymentCallback report the outcome to view.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.PaymentReadyPresenter;
import com.pelmetor.module.pay.contract.PaymentReadyView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCall;

import java.util.HashMap;

public class PaymentPresenter implements PaymentReadyView {
    ApiCall request;

    /**
     * The constructor registers this presenter with the view before any request can be made.
     */
    public PaymentPresenter(PaymentReadyPresenter view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    PaymentReadyPresenter view;

    @Override
    public void start() {

    }

    @Override
    public void onPaymentReady(PaymentInfo paymentInfo) {
        // No discount is computed here; whatever amount is sent comes from what buildVoucherParams
        // reads out of paymentInfo.
        HashMap query = PayParams.buildVoucherParams(paymentInfo);
        request = PayRemote.getInstance().payVoucher(paymentInfo.getUid(),
                paymentInfo.getAppId() + "",
                paymentInfo.getAppKey(),
                query);
        request.execute(new PaymentCallback(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void destroy() {

    }
}
