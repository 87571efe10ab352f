/*
 * Implements AppPayView for an AppPayPresenter, with three kinds of request: coupons, pay configs
 * and a unified pay with a chosen config. Each method builds params with PayParams and gets a call
 * from the PayRemote singleton using the PaymentInfo's uid, app id and app key. It then stores the
 * call and enqueues a subscriber that holds this object. Coupon replies go to
 * AppPayResultSubscriber, config replies go to PaymentConfigSubscriber, which uses filterEnabled,
 * and pay replies go to WalletPaySubscriber.
 */
package com.pelmetor.module.pay.impl;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.AppPayPresenter;
import com.pelmetor.module.pay.contract.AppPayView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.ApiService;
import com.pelmetor.remote.retrofit.RetrofitClient;
import com.pelmetor.remote.retrofit.SecureParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentRequestPresenterImpl implements AppPayView {

	AppPayPresenter view;

	/**
	 * Replaced by each request, so cancel reaches only the one sent last.
	 */
	private ApiCall call;

	public PaymentRequestPresenterImpl(AppPayPresenter view) {
		this.view = view;
		this.view.attachView(this);
		// The api field's null initializer has already run before this body, so this assignment is
		// the value that remains.
		api = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
	}

	@Override
	public void start() {
	}

	@Override
	public void cancel() {
		if(call != null) {
			call.cancel();
		}
	}

	// keeps only the configs whose status is "1"
	final List<PayConfig> filterEnabled(List<PayConfig> payConfigs) {
		// Returns null, not an empty list, for null or empty input; for example, statuses "1",
		// "0", "1" keep the first and third configs.
		List<PayConfig> enabledList = null;
		if(payConfigs != null && payConfigs.size() > 0) {
			enabledList = new ArrayList<>(payConfigs.size());
			for(PayConfig payConfig : payConfigs) {
				if ("1".equals(payConfig.getStatus())) {
					enabledList.add(payConfig);
				}
			}
		}
		return enabledList;
	}

	@Override
	public void requestCoupons(final Context context, final PaymentInfo paymentInfo) {
		// Coupons are requested with the logged-in user from AppConfig, because no user name
		// argument is taken here.
		HashMap params = PayParams.buildLoginParams(context, paymentInfo.getAppId(), paymentInfo.getUid(), AppConfig.loginUser);
		call = PayRemote.getInstance().sjVoucher(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
		call.enqueue(new AppPayResultSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
	}

	@Override
	public void startPayWithConfig(Context context, PayConfig payConfig, PaymentInfo paymentInfo) {
		HashMap params = PayParams.buildPayParams(AppConfig.subId, paymentInfo, paymentInfo.getAmount(), payConfig.getPayId());
		call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
		call.enqueue(new WalletPaySubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
	}

	@Override
	public void requestPayConfigs(Context context, String type, String userName, PaymentInfo paymentInfo) {
		HashMap params = PayParams.buildOrderParams(context, paymentInfo.getAppId(), paymentInfo.getAmount() + "", type, userName, paymentInfo.getUid());
		call = PayRemote.getInstance().getConfig(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
		call.enqueue(new PaymentConfigSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
	}

	ApiService api = null;
}
