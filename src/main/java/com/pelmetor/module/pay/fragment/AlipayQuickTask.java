package com.pelmetor.module.pay.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs Alipay's PayTask on its own thread (it blocks until Alipay answers) and posts the result
 * map to the page's handler as message 1.
 */
class AlipayQuickTask implements Runnable {
    final WebPayFragment fragment;
    final String orderInfo;

    AlipayQuickTask(WebPayFragment fragment, String orderInfo) {
        this.fragment = fragment;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(fragment.getActivity());
        Message message = new Message();
        message.what = 1;
        message.obj = payTask.payV2(orderInfo, true);
        fragment.handler.sendMessage(message);
    }
}
