/*
 * Request side paired with ChannelPayPresenter; it reports a chosen pay config, and a pay result
 * by order id, each with its PaymentInfo.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

public interface ChannelPayView extends BaseView {

    void onPayConfig(PaymentInfo paymentInfo, PayConfig payConfig);

    void onPayResult(PaymentInfo paymentInfo, String orderId);
}
