/*
 * Handles the answer to the SDK setup request that SjyxSDK.init queues. A successful result caches
 * the returned data through AppConfig and raises AppConfig.initCount. A failed result or a
 * transport error is logged.
 */
package com.pelmetor.controller;

import android.content.Context;

import com.pelmetor.config.AppConfig;
import com.pelmetor.remote.bean.InitDao;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.utils.Logger;

class InitCallback extends ApiCallback<InitDao> {
    /**
     * SjyxSDK.init passes the application context here, so the callback does not keep an activity
     * alive.
     */
    final Context context;

    InitCallback(Context context, String appKey) {
        super(appKey, AppConfig.EncryptToken);
        this.context = context;
    }

    @Override
    public void onSuccess(BaseData<InitDao> data) {
        if (data.isResult()) {
            AppConfig.cachingInitData(context, data.getData());
            // Counts only accepted setup answers; a failed result or an error leaves the count
            // unchanged.
            AppConfig.initCount++;
        } else {
            Logger.error(data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }

    @Override
    public void onComplete() {
    }
}
