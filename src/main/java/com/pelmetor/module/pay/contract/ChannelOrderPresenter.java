/*
 * Result sink that AppPayPresenterImpl attaches to; its subscribers deliver pay config lists and
 * message text here.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;
import com.pelmetor.remote.bean.PayConfig;

import java.util.List;

public interface ChannelOrderPresenter extends BasePresenter<ChannelOrderView> {
	void showError(String message);
	void showPayConfigs(List<PayConfig> configList);
	void showMessage(String message);
}
