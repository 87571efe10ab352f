/*
 * Fetches pay configs and starts unified pays for ChannelOrderView, sending the results to the
 * attached ChannelOrderPresenter. Each request builds a parameter map with PayParams, gets a call
 * from the PayRemote singleton, stores it in call and enqueues a subscriber that holds this
 * object. PayConfigSubscriber reads view and filterEnabled directly, so both must stay visible
 * within the package.
 */
package com.pelmetor.module.pay.impl;

import android.content.Context;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.ChannelOrderPresenter;
import com.pelmetor.module.pay.contract.ChannelOrderView;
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

public class AppPayPresenterImpl implements ChannelOrderView {

	/**
	 * Set once in the constructor; the subscribers read it on each response and skip all output
	 * while it is null.
	 */
	ChannelOrderPresenter view;

	private ApiCall call;

	public AppPayPresenterImpl(ChannelOrderPresenter view) {
		this.view = view;
		this.view.attachView(this);
		// The api field's null initializer runs before this constructor body, so this assignment
		// is the value api keeps after construction.
		api = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
	}

	@Override
	public void start() {
	}

	// keeps only the configs whose status is "1"
	final List<PayConfig> filterEnabled(List<PayConfig> payConfigs) {
		// Null or empty input returns null rather than an empty list; with statuses "1", "0" and
		// null, only the first config is kept, in input order, because "1".equals rejects a null
		// status.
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
	public void requestPayConfigs(Context context, int appId, String appKey, String amount, String type, String userName, String uid) {

		HashMap<String, Object> params = PayParams.buildOrderParams(context, appId, amount, type, userName, uid);
		// appKey is used both as the request key and as the callback key. call is overwritten
		// here, so cancel() only stops the latest request.
		call = PayRemote.getInstance().getConfig(uid, String.valueOf(appId), appKey, params);
		call.enqueue(new PayConfigSubscriber(this, appKey, AppConfig.EncryptToken));

	}

	@Override
	public void startPayByChannel(Context context, PaymentInfo paymentInfo, PayConfig payConfig) {
		HashMap params = PayParams.buildPayParams(AppConfig.subId, paymentInfo, paymentInfo.getAmount(), payConfig.getPayId());
		call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
		call.enqueue(new PayInfoSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
	}

	@Override
	public void cancel() {
		if(call != null) {
			call.cancel();
		}
	}

	ApiService api = null;
}
