package com.pelmetor.remote.retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request's values into the form fields sent to the server. The hashed forms send the
 * values in the clear with a sign; the encrypted forms send them as one encrypted field with a
 * sign. The flagged forms mark the request with flag=1.
 */
public interface ApiService {
    Map<String, String> buildHashedParams(String token, String appId, String appKey, HashMap<String, Object> params) throws Exception;

    Map<String, String> buildHashedParamsFlagged(String token, String appId, String appKey, HashMap<String, Object> params) throws Exception;

    Map<String, String> buildEncryptedParams(String uid, String token, String appId, String appKey, HashMap<String, Object> params) throws Exception;

    Map<String, String> buildEncryptedParamsFlagged(String uid, String token, String appId, String appKey, HashMap<String, Object> params) throws Exception;
}
