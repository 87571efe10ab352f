/*
 * Singleton for account requests: registration, password reset, phone binding, identity
 * validation, user extension data and gifts. Each method builds its param map with
 * BaseRemote.buildRequestParams and gets the URL for its action code from ApiManager, which
 * resolves all of these codes through UrlRouter on the current host. It passes both to one UserApi
 * method. Only collectUserExt, getGift and modifyAccountBoundPhone take a uid; the rest pass null,
 * so they always use the hashed builders.
 */
package com.pelmetor.remote;

import com.pelmetor.remote.api.UserApi;
import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.RetrofitProvider;
import com.pelmetor.remote.retrofit.bean.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class UserRemote extends BaseRemote {
    static volatile UserRemote instance;
    UserApi api = null;

    private UserRemote() {
        api = RetrofitProvider.getInstance().getRetrofit(1).create(UserApi.class);
    }

    public static UserRemote getInstance() {
        if (instance == null) {
            // Shares the LoginRemote.class lock with the other Remote singletons.
            synchronized (LoginRemote.class) {
                if (instance == null) {
                    instance = new UserRemote();
                }
            }
        }
        return instance;
    }

    /**
     * A non-empty uid selects the encrypted flagged builder; an empty uid falls back to the hashed
     * one.
     */
    public ApiCall<ApiResponse> collectUserExt(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(uid, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(9);
        return api.collectUserExt(url, map);
    }

    public ApiCall<ApiResponse> resetPasswordSms(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(41);
        return api.resetPasswordSms(url, map);
    }

    /**
     * Action 45 maps to PATH_GET_GIFT, and a non-empty uid selects the encrypted builder.
     */
    public ApiCall<ApiResponse> getGift(String uid, String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(uid, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(45);
        return api.getGift(url, map);
    }

    /**
     * Reuses the resetPasswordSms interface method; the endpoint comes from the action 42 URL,
     * PATH_NEW_SDK_PHONE_RESET_PASSWORD.
     */
    public ApiCall<ApiResponse> resetPasswordByPhone(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(42);
        return api.resetPasswordSms(url, map);
    }

    /**
     * Action 46 resolves in UrlRouter to PATH_MODIFY_ACCOUNT_BOUND_PHONE on the current host.
     */
    public ApiCall<ApiResponse> modifyAccountBoundPhone(String uid, String appId, String appKey, HashMap<String, Object> params){
        Map<String, String> map = buildRequestParams(uid, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(46);
        return api.modifyAccountBoundPhone(url,map);
    }

    /**
     * Sends the action 6 URL, PATH_FIND_PASSWORD, through resetPasswordSms, as the two reset
     * methods do.
     */
    public ApiCall<ApiResponse> findPassword(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(6);
        return api.resetPasswordSms(url, map);
    }

    /**
     * Together with getBindPhoneCode, one of the two methods here that use TYPE_UNFLAGGED.
     */
    public ApiCall<ApiResponse> securityQuestion(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_UNFLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(7);
        return api.securityQuestion(url, map);
    }

    public ApiCall<ApiResponse> answerChangePassword(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(8);
        return api.answerChangePassword(url, map);
    }

    /**
     * Action 3 maps to PATH_REGISTER, sent with flagged params and no uid.
     */
    public ApiCall<ApiResponse> register(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(3);
        return api.register(url, map);
    }

    /**
     * Uses the same action code, param variant and interface method as register, so it produces
     * the same request.
     */
    public ApiCall<ApiResponse> registerAlt(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(3);
        return api.register(url, map);
    }

    public ApiCall<ApiResponse> registerByPhone(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(4);
        return api.registerByPhone(url, map);
    }

    public ApiCall<ApiResponse> getCode(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(5);
        return api.getCode(url, map);
    }

    public ApiCall<ApiResponse> validateIdCard(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(22);
        return api.validateIdCard(url, map);
    }

    public ApiCall<ApiResponse> bindPhone(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(24);
        return api.bindPhone(url, map);
    }

    /**
     * Sends unflagged params, unlike bindPhone, to the action 25 path PATH_GET_BOUND_PHONE_CODE.
     */
    public ApiCall<ApiResponse> getBindPhoneCode(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_UNFLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(25);
        return api.getBindPhoneCode(url, map);
    }

    public ApiCall<ApiResponse> randomRegister(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(38);
        return api.randomRegister(url, map);
    }

    /**
     * The action 43 URL ends in PATH_CID_LOGIN on the current host.
     */
    public ApiCall<ApiResponse> cidLogin(String appId, String appKey, HashMap<String, Object> params) {
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(43);
        return api.cidLogin(url, map);
    }

    /**
     * Action 44 maps to PATH_GET_GIFT_CODE. getGift uses action 45 and, unlike this method, sends
     * the uid.
     */
    public ApiCall<ApiResponse> getGiftCode(String appId, String appKey, HashMap<String, Object> params){
        Map<String, String> map = buildRequestParams(null, TYPE_FLAGGED, appId, appKey, params);
        String url = ApiManager.getInstance().getUrl(44);
        return api.getGiftCode(url,map);
    }

}
