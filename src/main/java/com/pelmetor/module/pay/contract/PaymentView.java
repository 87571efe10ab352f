/*
 * Declares the same two methods as PaymentRequestView; OrderPayPresenterImpl implements it and
 * sends results to PaymentConfigPresenter.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

public interface PaymentView extends BaseView {
    void onPayConfig(PayConfig config);
    void onPayRequest(String uid, int amount, String cardNo, String cardPwd, PayConfig payConfig, PaymentInfo paymentInfo);
}
