package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;
import com.pelmetor.remote.bean.PayConfig;

/**
 * Platform balance payment. It shows a loading dialog, then passes config and paymentInfo to
 * presenter.startPlatformPay.
 */
class PlatformRechargeAction implements PayAction {
    final PayConfigFragment fragment;
    final PayConfig config;

    PlatformRechargeAction(PayConfigFragment fragment, PayConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void execute() {
        fragment.showLoadingDialog("正在充值中...");
        fragment.presenter.startPlatformPay(config, fragment.paymentInfo);
    }
}
