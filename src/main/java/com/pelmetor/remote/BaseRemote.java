package com.pelmetor.remote;

import android.text.TextUtils;

import com.pelmetor.remote.retrofit.ApiService;
import com.pelmetor.remote.retrofit.RetrofitClient;
import com.pelmetor.remote.retrofit.SecureParamsBuilder;
import com.pelmetor.utils.Logger;

import java.util.HashMap;
import java.util.Map;

abstract class BaseRemote {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    protected ApiService service = null;

    public BaseRemote() {
        service = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
    }

    protected Map<String, String> buildRequestParams(String uid, int type, String timestamp,
                                                     String imei, HashMap<String, Object> params) {
        Map<String, String> result = null;
        try {
            if (type == TYPE_SECOND) {
                if (TextUtils.isEmpty(uid)) {
                    result = service.buildHashedParams("", timestamp, imei, params);
                } else {
                    result = service.buildEncryptedParams(uid, "", timestamp, imei, params);
                }
            } else {
                if (TextUtils.isEmpty(uid)) {
                    result = service.buildHashedParamsFlagged("", timestamp, imei, params);
                } else {
                    result = service.buildEncryptedParamsFlagged(uid, "", timestamp, imei, params);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
        return result;
    }
}
