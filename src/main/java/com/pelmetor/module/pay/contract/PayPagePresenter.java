package com.pelmetor.module.pay.contract;

import com.pelmetor.module.BasePresenter;

/**
 * Result sink for a PayPageView: error and message text, and the pay page URL to load.
 */
public interface PayPagePresenter extends BasePresenter<PayPageView> {

    void showError(String message);

    void loadPayUrl(String url);

    void showMessage(String message);

}
