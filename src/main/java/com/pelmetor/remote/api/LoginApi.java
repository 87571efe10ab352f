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
public interface LoginApi {
    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> login(@Url String url, @FieldMap Map<String, String> params);
}
