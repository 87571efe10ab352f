/*
 * Presenter contract for account recovery: it opens recovery by phone, by key and signature, or by
 * key, signature and account, and it has a stop method.
 */
package com.pelmetor.module.login.contract;

import android.content.Context;

import com.pelmetor.module.BasePresenter;

public interface RecoverPresenter extends BasePresenter {

    public void openRecover(Context context,String phone);

    public void openRecoverWithKey(Context context,String key, String signature);

    public void openRecoverWithDetails(Context context, String key, String signature, String account);


    void stop();
}
