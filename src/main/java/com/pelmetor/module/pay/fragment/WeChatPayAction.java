/*
 * Runs the WeChat channel choice and picks a route by pay code. The WeChat code or shengpay uses
 * the WeChat SDK after an install check, wechat_wft_appelt chains to MiniProgramPayAction, and any
 * other code opens a PayWebDialog. MiniProgramPayAction reads this object's config and fragment.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.PayAction;
import com.pelmetor.remote.bean.PayConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class WeChatPayAction implements PayAction {

    final PayConfigFragment fragment;
    final PayConfig config;

    WeChatPayAction(PayConfigFragment fragment, PayConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void execute() {
        if (AppConfig.payCodeWechat.equals(config.getPayCode()) || "shengpay".equals(config.getPayCode())) {
            IWXAPI api = WXAPIFactory.createWXAPI(fragment.getActivity(), null);
            if (!api.isWXAppInstalled()) {
                fragment.showToast("请先安装微信！");
            } else {
                fragment.showLoadingDialog("正在跳转微信支付…");
                fragment.loadingDialog.setDismissible(true);
                fragment.presenter.startWeChatPay(config, fragment.paymentInfo);
            }
        } else if ("wechat_wft_appelt".equals(config.getPayCode())) {
            // This is a second runWithConfirm pass, so with validation on, a second ValidateDialog
            // comes first.
            fragment.runWithConfirm(new MiniProgramPayAction(this));
        } else {
            PayWebDialog dialog = PayWebDialog.newInstance(config, fragment.paymentInfo);
            fragment.showFragment(dialog, true);
        }
    }
}
