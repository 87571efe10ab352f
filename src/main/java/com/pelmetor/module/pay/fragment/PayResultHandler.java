/*
 * Receives pay results posted as Messages to a WebPayFragment. Only what == 1 is handled: its obj
 * must be a Map, wrapped in PayResult to read a status and message. Any other what is ignored.
 */
package com.pelmetor.module.pay.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelmetor.utils.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
    final WebPayFragment fragment;

    PayResultHandler(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                PayResult aliPayResult = new PayResult((Map) message.obj);
                String resultStatus = aliPayResult.getResultStatus();
                String resultMessage = aliPayResult.getMessage();
                // Status "9000" closes the fragment. Any other status, including null, shows a
                // toast with the status and the message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    fragment.close();
                    return;
                }
                fragment.showToast(String.format("支付失败:%s 信息:%s..", resultStatus, resultMessage));
                return;
            default:
                return;
        }
    }
}
