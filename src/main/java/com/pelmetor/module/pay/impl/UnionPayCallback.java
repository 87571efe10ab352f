/*
 * Handles the ProductInfo reply for PayRouterPresenter.submitUnionPay, the type-36 route. Success
 * sends the product to showProduct, and a null body, a false result or a thrown error each go to
 * showError.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.bean.ProductInfo;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

class UnionPayCallback extends ApiCallback<ProductInfo> {
    final PayRouterPresenter presenter;

    UnionPayCallback(PayRouterPresenter presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onSuccess(BaseData<ProductInfo> responseBody) {
        if (presenter.view != null) {
            // Every outcome is skipped if the view is null; otherwise exactly one view method is
            // called per response.
            if (responseBody != null && responseBody.isResult()) {
                presenter.view.showProduct(responseBody.getData());
            } else if (responseBody == null) {
                presenter.view.showError("");
            } else {
                presenter.view.showError(responseBody.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (presenter.view != null) {
            presenter.view.showError(t.getMessage());
        }
    }
}
