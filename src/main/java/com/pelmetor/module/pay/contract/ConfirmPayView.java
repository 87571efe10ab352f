/*
 * Request side paired with ConfirmPayPresenter; it reports a chosen pay config together with its
 * PaymentInfo.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

public interface ConfirmPayView extends BaseView {

    void onPayConfig(PayConfig payConfig, PaymentInfo payInfo);
}
