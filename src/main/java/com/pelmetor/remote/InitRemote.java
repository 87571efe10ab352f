/*
 * Singleton for the SDK init and float-point requests. Each call builds its params through
 * BaseRemote, asks ApiManager for the action URL, and hands both to InitApi.
 */
package com.pelmetor.remote;

import com.pelmetor.remote.api.InitApi;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.RetrofitProvider;
import com.pelmetor.remote.retrofit.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class InitRemote extends BaseRemote {
    static volatile InitRemote instance;
    InitApi api = null;

    private InitRemote() {
        api = RetrofitProvider.getInstance().getRetrofit(1).create(InitApi.class);
    }

    public static InitRemote getInstance() {
        if (instance == null) {
            // Locks on LoginRemote.class, the same monitor the other Remote getInstance methods
            // use, so their first creations run one at a time.
            synchronized (LoginRemote.class) {
                if (instance == null) {
                    instance = new InitRemote();
                }
            }
        }
        return instance;
    }

    public ApiCall<ApiResponse> getFloatPoint(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(uid, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(40);
        return api.getFloatPoint(url, map);
    }

    /**
     * Sent without a uid; action 1 resolves to UrlRouter's secondary host, so host rotation does
     * not change this URL.
     */
    public ApiCall<ApiResponse> initSdk(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_UNFLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(1);
        return api.initSdk(url, map);
    }

    /**
     * Passes the given URL straight to InitApi without ApiManager host selection.
     */
    public Call<ResponseBody> fetchRaw(String rawUrl) {
        return api.fetchRaw(rawUrl);
    }

}
