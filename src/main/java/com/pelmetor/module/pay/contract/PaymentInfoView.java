/*
 * Request side implemented by PaymentInfoPresenterImpl, which sends a request built from the
 * PaymentInfo's bill number.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;

public interface PaymentInfoView extends BaseView {

    void onPaymentInfo(PaymentInfo paymentInfo);
}
