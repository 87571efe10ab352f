/*
 * Mini program step chained from WeChatPayAction. It shows a dismissible loading dialog, then asks
 * the fragment's presenter to start mini program pay with the parent's config and paymentInfo.
 */
package com.pelmetor.module.pay.fragment;

import com.pelmetor.module.PayAction;

class MiniProgramPayAction implements PayAction {
    final WeChatPayAction parent;

    MiniProgramPayAction(WeChatPayAction parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        parent.fragment.showLoadingDialog("正在跳转到小程序支付…");
        parent.fragment.loadingDialog.setDismissible(true);
        parent.fragment.presenter.startMiniProgramPay(parent.config, parent.fragment.paymentInfo);
    }
}
