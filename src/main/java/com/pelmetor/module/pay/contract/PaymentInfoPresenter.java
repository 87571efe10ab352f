package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;

/**
 * Result sink for a PaymentInfoView; showResult carries a code together with a message.
 */
public interface PaymentInfoPresenter extends BasePresenter<PaymentInfoView> {

    void showError(String message);

    void showResult(String code, String message);
}
