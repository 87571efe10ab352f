/*
 * Request side implemented by ChannelPayPresenterImpl: one call lists a config's child configs,
 * and the other sends a card pay for three listed channel codes.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

public interface PaymentRequestView extends BaseView {
    void onPayConfig(PayConfig payConfig);
    void onPayRequest(String uid, int amount, String cardNo, String cardPwd, PayConfig payConfig, PaymentInfo paymentInfo);
}
