package com.pelmetor.module.pay.contract;

import android.app.Activity;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Opening the page needs the calling Activity and Alipay's order string; a chosen config is
 * reported together with its PaymentInfo.
 */
public interface PayPageView extends BaseView {

    void openPayPage(Activity activity, String orderInfo);

    void onPaymentInfo(PaymentInfo paymentInfo);

    void onPayConfigSelected(PaymentInfo paymentInfo, PayConfig payConfig);
}
