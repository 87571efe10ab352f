/*
 * Singleton that sends the login request: flagged params with no uid, to the URL ApiManager
 * returns for action 2, through LoginApi.
 */
package com.pelmetor.remote;

import com.pelmetor.remote.api.LoginApi;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.RetrofitProvider;
import com.pelmetor.remote.retrofit.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class LoginRemote extends BaseRemote {
    static volatile LoginRemote instance;
    LoginApi api = null;

    /**
     * Each call passes a full URL from ApiManager together with the param map to this LoginApi.
     */
    private LoginRemote() {
        api = RetrofitProvider.getInstance().getRetrofit(1).create(LoginApi.class);
    }

    public static LoginRemote getInstance() {
        if (instance == null) {
            synchronized (LoginRemote.class) {
                if (instance == null) {
                    instance = new LoginRemote();
                }
            }
        }
        return instance;
    }

    public ApiCall<ApiResponse> login(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(2);
        return api.login(url, map);
    }

}
