package com.pelmetor.remote.retrofit.bean;

/**
 * The server's answer with its data read as T.
 */
public class BaseData<T> extends ApiResponse {
    T data;

    public T getData() {
        return data;
    }
}
