/*
 * Request side paired with PaymentReadyPresenter, whose single call takes a PaymentInfo.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;

public interface PaymentReadyView extends BaseView {

    void onPaymentReady(PaymentInfo paymentInfo);
}
