package com.pelmetor.remote.retrofit.bean;

/**
 * The server's answer: {"result": true|false, "msg": "...", "data": ...}.
 */
public class ApiResponse {
    boolean result;
    String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
