/*
 * Result sink for a PaymentReadyView that carries only error and message text.
 */
package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;

public interface PaymentReadyPresenter extends BasePresenter<PaymentReadyView> {

    void showError(String message);

    void showMessage(String message);
}
