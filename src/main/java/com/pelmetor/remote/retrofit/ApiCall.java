/*
 * Wraps a Retrofit call that returns the raw body and turns its outcome into ApiCallback calls.
 * enqueue runs the request on OkHttp's background thread and rejects non-2xx replies. It parses
 * the body with Gson as BaseData of the type argument that the callback's class gives ApiCallback,
 * then posts the result to the main looper. After cancel, any outcome not yet run there is
 * dropped. execute and subscribe are the same asynchronous enqueue.
 */
package com.pelmetor.remote.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmetor.remote.retrofit.bean.BaseData;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request. enqueue sends it in the background and hands the answer, read as BaseData of the
 * callback's own type, to the callback on the main thread.
 */
public class ApiCall<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Call<ResponseBody> call;
    /**
     * Volatile because cancel may run on a different thread from the main-thread check in deliver.
     */
    private volatile boolean canceled;

    public ApiCall(Call<ResponseBody> call) {
        this.call = call;
    }

    public void enqueue(final ApiCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                try {
                    // A non-2xx status becomes an IOException, so it reaches onError just like a
                    // network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parse errors and body read errors also fall into the catch below. Retrofit's
                    // body() is non-null for a successful response.
                    final Object data = new Gson().fromJson(response.body().string(),
                            TypeToken.getParameterized(BaseData.class, dataType(callback.getClass())).getType());
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            // onComplete follows only onSuccess; the failure path calls onError
                            // alone.
                            callback.onSuccess((BaseData) data);
                            callback.onComplete();
                        }
                    });
                } catch (Exception e) {
                    // Routed through the same onFailure, so a bad reply is reported on the main
                    // thread with the exception that was thrown.
                    onFailure(c, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, final Throwable t) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(t);
                    }
                });
            }
        });
    }

    public void execute(ApiCallback callback) {
        enqueue(callback);
    }

    public void subscribe(ApiCallback callback) {
        enqueue(callback);
    }

    public void cancel() {
        canceled = true;
        call.cancel();
    }

    private void deliver(final Runnable runnable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel that lands after the
                // reply arrived but before this post ran still suppresses the callback.
                if (!canceled) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Walks up the callback's superclasses until one directly extends a parameterized ApiCallback.
     * For example, OrderPaySubscriber extends ApiCallback<String>, so its body is read as
     * BaseData<String>.
     */
    private static Type dataType(Class<?> type) {
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType
                && ((ParameterizedType) superType).getRawType() == ApiCallback.class) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return dataType(type.getSuperclass());
    }
}
