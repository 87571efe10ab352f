package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;

/**
 * Result sink for a PaymentInfoView; showResult carries the order's channel with its pay value.
 */
public interface PaymentInfoPresenter extends BasePresenter<PaymentInfoView> {

    void showError(String message);

    void showResult(String channel, String value);
}
