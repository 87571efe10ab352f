/*
 * Handles the answer to the accounts-by-phone lookup from FindPasswordPresenterImpl.findAccounts
 * and reports the outcome to that presenter's view.
 */
package com.pelmetor.module.login.presenter;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;

import java.util.List;

/** The accounts bound to a phone; a refusal leaves the screen. */
class AccountsCallback extends ApiCallback<List<String>> {
    final FindPasswordPresenterImpl presenter;
    final String phone;

    AccountsCallback(FindPasswordPresenterImpl presenter, String phone) {
        // Builds the base callback from the app secret and EncryptToken, as the other recovery
        // callbacks do.
        super(AppConfig.appSecret, AppConfig.EncryptToken);
        this.presenter = presenter;
        // The phone is kept so the loaded list reaches the view together with the number it was
        // requested for.
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseData<List<String>> data) {
        if (data.isResult()) {
            presenter.view.onAccountsLoaded(phone, data.getData());
        } else {
            presenter.view.onFailure(data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport failure reports CALL_FIND, the same code QuestionCallback uses, so the view
        // cannot tell the two lookups apart by code.
        presenter.view.onError(FindPasswordPresenterImpl.CALL_FIND);
    }

    @Override
    public void onComplete() {
    }
}
