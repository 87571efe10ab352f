/*
 * Declares fifteen account requests, all of the same shape: the caller passes the absolute URL and
 * a ready-made field map, and gets back an ApiCall. The ApiResponse type argument plays no part in
 * parsing, because ApiCall.enqueue reads the body as BaseData of the callback's own type argument.
 * Nothing is sent until the returned ApiCall is enqueued.
 */
package com.pelmetor.remote.api;

import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.bean.ApiResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Each method posts its form fields to the full URL that ApiManager builds.
 */
public interface UserApi {
    /**
     * Retrofit posts the map's entries as form fields exactly as given and rejects a null key or
     * value when it builds the request. Maps of this String-to-String type are what ApiService's
     * builders return.
     */
    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> collectUserExt(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> resetPasswordSms(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> getGift(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> modifyAccountBoundPhone(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> securityQuestion(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> answerChangePassword(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> register(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> registerByPhone(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> getCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> validateIdCard(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> bindPhone(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> getBindPhoneCode(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> randomRegister(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> cidLogin(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Like every method here, each call returns a new ApiCall that wraps its own Retrofit call.
     */
    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> getGiftCode(@Url String url, @FieldMap Map<String, String> params);
}
