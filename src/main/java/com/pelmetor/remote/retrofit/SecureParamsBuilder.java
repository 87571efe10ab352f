/*
 * Builds the signed form fields for an API request. Each of the four public entry points calls
 * build with a fixed pair of switches. One switch chooses whether the caller's params go out as
 * separate fields or as one encrypted data field. The other chooses whether flag=1 is added. build
 * gathers the fields in a TreeMap so they stay sorted by name, adds the common appid, token and
 * time fields, then passes the map to sign, whose hash goes in as the sign field.
 */
package com.pelmetor.remote.retrofit;

import android.util.Base64;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * sign = md5 of the fields sorted by name as k=v joined by '&', then the app key. Encrypted
 * requests carry their values as data = Base64(AES/ECB/PKCS5Padding(JSON)), keyed with the md5
 * bytes of the app key.
 */
public class SecureParamsBuilder implements ApiService {

    @Override
    public Map<String, String> buildHashedParams(String token, String appId, String appKey, HashMap<String, Object> params) throws Exception {
        return build(null, token, appId, appKey, params, false, false);
    }

    @Override
    public Map<String, String> buildHashedParamsFlagged(String token, String appId, String appKey, HashMap<String, Object> params) throws Exception {
        return build(null, token, appId, appKey, params, false, true);
    }

    @Override
    public Map<String, String> buildEncryptedParams(String uid, String token, String appId, String appKey, HashMap<String, Object> params) throws Exception {
        return build(uid, token, appId, appKey, params, true, false);
    }

    @Override
    public Map<String, String> buildEncryptedParamsFlagged(String uid, String token, String appId, String appKey, HashMap<String, Object> params) throws Exception {
        return build(uid, token, appId, appKey, params, true, true);
    }

    private Map<String, String> build(String uid, String token, String appId, String appKey,
                                      HashMap<String, Object> params, boolean encrypt, boolean flagged) throws Exception {
        // sign walks this map in key order, so the sorting fixes the exact text that is hashed.
        TreeMap<String, String> fields = new TreeMap<>();
        if (encrypt) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The 16-byte MD5 of the app key serves as the AES key, so this is AES-128, and the
            // same app key always yields the same key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5Bytes(appKey), "AES"));
            byte[] data = cipher.doFinal(new Gson().toJson(params).getBytes("UTF-8"));
            fields.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
            if (uid != null) {
                fields.put("uid", uid);
            }
        } else if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text null and a number such as 6 into
                // "6".
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // These are put after the params, so a param with the same name is replaced by them.
        fields.put("appid", appId);
        fields.put("token", token);
        // Unix time in whole seconds: 1700000000123 ms gives 1700000000.
        fields.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        if (flagged) {
            fields.put("flag", "1");
        }
        // sign runs before this put, so the sign field is not part of its own hash.
        fields.put("sign", sign(fields, appKey));
        return fields;
    }

    private static String sign(TreeMap<String, String> fields, String appKey) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5Bytes(text.append(appKey).toString())) {
            // %02x on a byte prints its unsigned value as two lowercase hex digits (-1 gives ff),
            // so the result is always 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] md5Bytes(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
    }
}
