/*
 * Lazily builds one shared Retrofit. It uses an OkHttp client with 15-second connect and read
 * timeouts and a call adapter that lets api methods return ApiCall. getRetrofit never reads its
 * type argument, so every caller gets the same instance.
 */
package com.pelmetor.remote.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * The Retrofit that the api interfaces are made from; each of their methods answers an ApiCall.
 * Every request names its full URL, so the base URL is never used.
 */
public class RetrofitProvider {
    private static final RetrofitProvider instance = new RetrofitProvider();
    private Retrofit retrofit;

    public static RetrofitProvider getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first callers on different threads cannot each build an instance.
     */
    public synchronized Retrofit getRetrofit(int type) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            // The base URL only satisfies the builder, which requires one. Absolute @Url arguments
            // replace it entirely.
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client)
                    .addCallAdapterFactory(new CallAdapter.Factory() {
                        @Override
                        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                            // Returning null lets Retrofit try its other adapters, so methods
                            // returning a plain Call, such as InitApi.fetchRaw, still use the
                            // built-in adapter.
                            if (getRawType(returnType) != ApiCall.class) {
                                return null;
                            }
                            return new CallAdapter<ResponseBody, ApiCall<?>>() {
                                @Override
                                public Type responseType() {
                                    // The body is asked for as a raw ResponseBody, so Retrofit
                                    // needs no added converter and ApiCall parses the JSON itself.
                                    return ResponseBody.class;
                                }

                                @Override
                                public ApiCall<?> adapt(Call<ResponseBody> call) {
                                    // A Retrofit Call can be enqueued only once, so each ApiCall
                                    // can deliver a single answer.
                                    return new ApiCall<>(call);
                                }
                            };
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
