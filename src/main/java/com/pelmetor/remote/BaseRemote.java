/*
 * Base class for the Remote singletons. Its constructor builds their ApiService, and
 * buildRequestParams turns request parameters into a string map through one of four ApiService
 * builders, chosen by the uid and the type flag.
 */
package com.pelmetor.remote;

import android.text.TextUtils;

import com.pelmetor.remote.retrofit.ApiService;
import com.pelmetor.remote.retrofit.RetrofitClient;
import com.pelmetor.remote.retrofit.SecureParamsBuilder;
import com.pelmetor.utils.Logger;

import java.util.HashMap;
import java.util.Map;

abstract class BaseRemote {
    /**
     * Only TYPE_UNFLAGGED is tested, so any other type value takes the flagged builders.
     */
    public static final int TYPE_FLAGGED = 0;
    public static final int TYPE_UNFLAGGED = 1;
    protected ApiService service = null;

    public BaseRemote() {
        service = RetrofitClient.getInstance().newInstanceOf(SecureParamsBuilder.class);
    }

    /**
     * An empty or null uid selects the hashed builders with an empty uid; otherwise the encrypted
     * builders receive the uid. If a builder throws, the error is logged and null is returned, and
     * callers pass that null on as the request map.
     */
    protected Map<String, String> buildRequestParams(String uid, int type, String appId,
                                                     String appKey, HashMap<String, Object> params) {
        Map<String, String> result = null;
        try {
            if (type == TYPE_UNFLAGGED) {
                if (TextUtils.isEmpty(uid)) {
                    result = service.buildHashedParams("", appId, appKey, params);
                } else {
                    result = service.buildEncryptedParams(uid, "", appId, appKey, params);
                }
            } else {
                if (TextUtils.isEmpty(uid)) {
                    result = service.buildHashedParamsFlagged("", appId, appKey, params);
                } else {
                    result = service.buildEncryptedParamsFlagged(uid, "", appId, appKey, params);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
        return result;
    }
}
