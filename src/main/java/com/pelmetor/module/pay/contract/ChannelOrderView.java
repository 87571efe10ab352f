/*
 * Request side implemented by AppPayPresenterImpl: one call fetches pay configs from raw app
 * fields, the other starts a unified pay for a chosen config.
 */
package com.pelmetor.module.pay.contract;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.module.BaseView;
import com.pelmetor.remote.bean.PayConfig;

public interface ChannelOrderView extends BaseView {
	void startPayByChannel(Context context, PaymentInfo paymentInfo, PayConfig payConfig);
	void requestPayConfigs(Context context, int appId, String appKey, String amount, String type, String userName, String uid);
}
