/*
 * Serves PaymentRequestView for a ConfigPresenter. onPayConfig shows a parent config's child
 * configs, and onPayRequest sends a unified pay that carries the card number and password. The
 * reply goes through ChannelPaySubscriber, which reads the view field.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.ConfigPresenter;
import com.pelmetor.module.pay.contract.PaymentRequestView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCall;

import java.util.HashMap;

public class ChannelPayPresenterImpl implements PaymentRequestView {

	ConfigPresenter view;

	private ApiCall call;

	public ChannelPayPresenterImpl(ConfigPresenter view) {
		this.view = view;
		this.view.attachView(this);
	}

	@Override
	public void start() {
	}

	@Override
	public void onPayConfig(PayConfig payConfig) {
		// A null or empty child list leaves the view untouched.
		if(payConfig.getChildConfigs() != null && payConfig.getChildConfigs().size() > 0) {
			if(view != null) {
				view.showPayConfigs(payConfig.getChildConfigs());
			}
		}
	}

	@Override
	public void onPayRequest(String uid, int amount, String cardNo, String cardPwd, PayConfig payConfig, PaymentInfo paymentInfo) {
		startChannelPay(uid, amount, cardNo, cardPwd, payConfig, paymentInfo);
	}

	@Override
	public void cancel() {
		if(call != null) {
			call.cancel();
		}
	}

	// only these channel codes send the unified pay request
	void startChannelPay(String uid, int amount, String cardNo, String cardPwd, PayConfig payConfig, PaymentInfo paymentInfo) {
		String channelCode = payConfig.getChannelCode();
		// Any other channel code sends no request and reports nothing to the view; a null channel
		// code throws NullPointerException, because equals is called on it.
		if(channelCode.equals("CMJFK00010001") || channelCode.equals("LTJFK00020000") || channelCode.equals("DXJFK00010001")) {
			// The amount argument, not paymentInfo.getAmount(), goes into the pay params, while
			// uid and app fields come from paymentInfo.
			HashMap params = PayParams.buildPayParams(AppConfig.subId, paymentInfo, amount, payConfig.getPayId());
			params.put("cardno", cardNo);
			params.put("cardpwd", cardPwd);
			call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
			call.enqueue(new ChannelPaySubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
		}
	}
}
