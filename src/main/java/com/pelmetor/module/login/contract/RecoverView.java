/*
 * Callbacks that report recovery errors and failures, the account and key found for a phone,
 * recovery details, and a final success with a key and message.
 */
package com.pelmetor.module.login.contract;

import com.pelmetor.module.BaseView;

public interface RecoverView extends BaseView<RecoverPresenter> {

    public void onRecoverError(int callid);

    public void onRecoverFailure(String msg);

    public void onRecoverAccount(String phone,String key);
    
    public void onRecoverDetails(String phone,String mibao,String sendMsg);
    
    
    public void onRecoverSuccess(String key,String msg);
}
