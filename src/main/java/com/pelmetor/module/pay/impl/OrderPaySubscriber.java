/*
 * Delivers the unified pay request's answer to the owning presenter's view. An answer whose result
 * flag is set shows its message; an unset flag shows the same message as an error. A transport
 * failure shows the exception's message. presenter.view must be non-null when the answer arrives.
 */
package com.pelmetor.module.pay.impl;

import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

/**
 * Answer to OrderPayPresenterImpl's unified pay request: the server's message, or its error.
 */
class OrderPaySubscriber extends ApiCallback<String> {

    final OrderPayPresenterImpl presenter;

    OrderPaySubscriber(OrderPayPresenterImpl presenter, String appKey, String encryptToken) {
        super(appKey, encryptToken);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseData<String> baseData) {
        if (baseData.isResult()) {
            presenter.view.showMessage(baseData.getMsg());
        } else {
            presenter.view.showError(baseData.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.view.showError(throwable.getMessage());
    }

    /**
     * Left empty because onSuccess or onError has already updated the view.
     */
    @Override
    public void onComplete() {
    }
}
