package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;

/**
 * Result sink for a PayPageView, with separate error, warning and message levels.
 */
public interface PayPagePresenter extends BasePresenter<PayPageView> {

    void showError(String message);

    void showWarning(String message);

    void showMessage(String message);

}
