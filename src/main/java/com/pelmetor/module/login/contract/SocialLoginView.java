package com.pelmetor.module.login.contract;

import com.pelmetor.module.BaseView;

import java.util.List;

/**
 * FindPasswordFragment implements this, and its onFailure also leaves the screen by a back press.
 */
public interface SocialLoginView extends BaseView<SocialLoginPresenter> {

    public void onError(int callId);

    public void onFailure(String msg);

    public void onAccountsLoaded(String key,List<String> signature);

    public void onSuccess(String tips);

    public void onNotice(String tips);
}
