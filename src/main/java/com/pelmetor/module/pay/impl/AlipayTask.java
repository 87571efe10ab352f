/*
 * Runs the Alipay SDK payment for one order on a worker thread. It then posts the resulting map to
 * the presenter's handler as an MSG_PAY message, so the view is updated on the handler's thread
 * rather than here.
 */
package com.pelmetor.module.pay.impl;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayTask implements Runnable {
    final AlipayPresenter presenter;

    AlipayTask(AlipayPresenter presenter, Activity activity, String orderInfo) {
        this.presenter = presenter;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    final Activity activity;
    final String orderInfo;

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = AlipayPresenter.MSG_PAY;
        msg.obj = result;
        presenter.handler.sendMessage(msg);
    }
}
