/*
 * Takes the unifyPay reply for AlipayPresenter.onPaymentInfo, URL-decodes the returned String, and
 * passes it to the view's loadPayUrl. Every failure, including a thrown error, is shown through
 * showMessage.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

import java.net.URLDecoder;

class UrlDecodeCallback extends ApiCallback<String> {
    final AlipayPresenter presenter;

    UrlDecodeCallback(AlipayPresenter presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onSuccess(BaseData<String> responseBody) {
        if (responseBody != null && responseBody.isResult()) {
            // The single-argument URLDecoder.decode uses the platform default charset, turning %XX
            // escapes back into characters and + signs into spaces.
            String url = URLDecoder.decode(responseBody.getData());
            presenter.view.loadPayUrl(url);
        } else if (responseBody == null) {
            presenter.view.showMessage("");
        } else {
            presenter.view.showMessage(responseBody.getMsg());
        }
    }

    @Override
    public void onError(Throwable t) {
        presenter.view.showMessage(t.getMessage());
    }
}
