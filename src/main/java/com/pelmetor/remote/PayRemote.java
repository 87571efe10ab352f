/*
 * Singleton for the payment requests. Unlike the other Remote classes, it calls the ApiService
 * builders directly and always passes the uid, using the flagged variant except in getConfig and
 * payVoucher. None of its six action codes is routed by UrlRouter, so ApiManager's own switch
 * builds every URL here. If a builder throws, the trace is printed and the request is still made
 * with a null map.
 */
package com.pelmetor.remote;

import com.pelmetor.remote.api.PaymentApi;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.RetrofitProvider;
import com.pelmetor.remote.retrofit.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class PayRemote extends BaseRemote {
    static volatile PayRemote instance;
    PaymentApi api = null;

    private PayRemote() {
        api = RetrofitProvider.getInstance().getRetrofit(1).create(PaymentApi.class);
    }

    public static PayRemote getInstance() {
        if (instance == null) {
            synchronized (LoginRemote.class) {
                if (instance == null) {
                    instance = new PayRemote();
                }
            }
        }
        return instance;
    }

    public ApiCall<ApiResponse> getConfig(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = null;
        try {
            map = service.buildEncryptedParams(uid, "", appId + "", appKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiManager.getInstance().getUrl(10);
        return api.request(url, map);
    }

    public ApiCall<ApiResponse> unifyPay(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = null;
        try {
            map = service.buildEncryptedParamsFlagged(uid, "", appId + "", appKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiManager.getInstance().getUrl(36);
        return api.request(url, map);
    }

    public ApiCall<ApiResponse> payVoucher(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = null;
        try {
            map = service.buildEncryptedParams(uid, "", appId + "", appKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiManager.getInstance().getUrl(23);
        return api.request(url, map);
    }

    /**
     * Action 26 does not use the host list. The URL uses the pay host for the channel and, outside
     * jw2, the sdkId.channel.payModule prefix set through setSdkChannel.
     */
    public ApiCall<ApiResponse> sjVoucher(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = null;
        try {
            map = service.buildEncryptedParamsFlagged(uid, "", appId + "", appKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiManager.getInstance().getUrl(26);
        return api.request(url, map);
    }

    /**
     * Sent through requestAlt, as anewPay is, instead of request.
     */
    public ApiCall<ApiResponse> getVirtualMoney(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = null;
        try {
            map = service.buildEncryptedParamsFlagged(uid, "", appId + "", appKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiManager.getInstance().getUrl(15);
        return api.requestAlt(url, map);
    }

    public ApiCall<ApiResponse> anewPay(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = null;
        try {
            map = service.buildEncryptedParamsFlagged(uid, "", appId + "", appKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiManager.getInstance().getUrl(37);
        return api.requestAlt(url, map);
    }

}
