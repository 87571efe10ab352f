/*
 * Serves PaymentView for a PaymentConfigPresenter. onPayConfig shows a config's child configs, and
 * onPayRequest sends a unified pay for any chosen config, with its reply going to
 * OrderPaySubscriber. The amount and uid in the request come from paymentInfo. The call is stored
 * so that cancel can stop it.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.common.PaymentInfo;
import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.contract.PaymentConfigPresenter;
import com.pelmetor.module.pay.contract.PaymentView;
import com.pelmetor.remote.PayRemote;
import com.pelmetor.remote.bean.PayConfig;
import com.pelmetor.remote.params.PayParams;
import com.pelmetor.remote.retrofit.ApiCall;

import java.util.HashMap;

public class OrderPayPresenterImpl implements PaymentView {

	PaymentConfigPresenter view;

	private ApiCall call;

	public OrderPayPresenterImpl(PaymentConfigPresenter view) {
		this.view = view;
		this.view.attachView(this);
	}

	@Override
	public void start() {
	}

	@Override
	public void onPayConfig(PayConfig payConfig) {
		// view is non-null from construction, because attachView would already have thrown on a
		// null one.
		if(payConfig.getChildConfigs() != null && payConfig.getChildConfigs().size() > 0) {
			view.showPayConfigs(payConfig.getChildConfigs());
		}
	}

	@Override
	public void onPayRequest(String uid, int amount, String cardNo, String cardPwd, PayConfig payConfig, PaymentInfo paymentInfo) {
		startOrderPay(uid, amount, cardNo, cardPwd, payConfig, paymentInfo);
	}

	@Override
	public void cancel() {
		if(call != null) {
			call.cancel();
		}
	}

	void startOrderPay(String uid, int amount, String cardNo, String cardPwd, PayConfig payConfig, PaymentInfo paymentInfo) {
		// Every channel code goes through here, and no card fields are added to the params.
		HashMap params = PayParams.buildPayParams(AppConfig.subId, paymentInfo, paymentInfo.getAmount(), payConfig.getPayId());
		call = PayRemote.getInstance().unifyPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), params);
		call.enqueue(new OrderPaySubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
	}
}
