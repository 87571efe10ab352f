package com.pelmetor.remote.retrofit;

import com.pelmetor.remote.retrofit.bean.BaseData;

/**
 * Receives a request's answer on the main thread: onSuccess, then onComplete; a failed transport
 * gives onError alone.
 */
public abstract class ApiCallback<T> {
    public ApiCallback(String appKey, String encryptToken) {
    }

    public abstract void onSuccess(BaseData<T> data);

    public abstract void onError(Throwable e);

    public abstract void onComplete();
}
