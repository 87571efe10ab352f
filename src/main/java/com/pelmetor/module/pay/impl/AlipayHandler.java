/*
 * Receives the Alipay result map that the payment thread posts, and handles it on the thread this
 * handler is bound to. It wraps the map in a PayResult, then reports either an error or the
 * result's message through the presenter's view.
 */
package com.pelmetor.module.pay.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelmetor.utils.PayResult;

import java.util.Map;

class AlipayHandler extends Handler {
    AlipayHandler(AlipayPresenter presenter) {
        this.presenter = presenter;
    }

    final AlipayPresenter presenter;

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_PAY is acted on; any other what value is ignored.
        switch (msg.what) {
            case AlipayPresenter.MSG_PAY:
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 获取支付状态
                 */
                payResult.getResultStatus();

                if (TextUtils.equals(payResult.getResult(), "")) {
                    presenter.view.showError("");
                } else {
                    presenter.view.showMessage(payResult.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
