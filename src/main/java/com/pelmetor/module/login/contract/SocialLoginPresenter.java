package com.pelmetor.module.login.contract;

import android.content.Context;

import com.pelmetor.module.BasePresenter;

/**
 * FindPasswordFragment calls openAuth for an account query, openAuthWithDetails on submit and
 * openBind on bind.
 */
public interface SocialLoginPresenter extends BasePresenter {

    public void openAuth(Context activity, String platform);

    public void openAuthWithKey(Context activity, String platform, String keyboard);

    public void openAuthWithDetails(Context activity, String account, String key, String signature, String keyboard);

    public void openBind(Context activity, String account, String key, String signature, String keyboard);
}
