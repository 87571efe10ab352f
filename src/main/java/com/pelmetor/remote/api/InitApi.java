/*
 * Declares the init-time requests. The two form posts answer an ApiCall through the call adapter
 * in RetrofitProvider. fetchRaw is a GET that returns the plain Retrofit Call.
 */
package com.pelmetor.remote.api;

import com.pelmetor.remote.retrofit.ApiCall;
import com.pelmetor.remote.retrofit.bean.ApiResponse;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Each method posts its form fields to the full URL that ApiManager builds.
 */
public interface InitApi {
    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> getFloatPoint(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    ApiCall<ApiResponse> initSdk(@Url String url, @FieldMap Map<String, String> params);

    /**
     * No form encoding and no ApiCall wrapper are used here, so the caller reads and closes the
     * raw response body itself.
     */
    @GET
    Call<ResponseBody> fetchRaw(@Url String url);
}
