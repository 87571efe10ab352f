package com.pelmetor.remote.retrofit;

/**
 * Makes the request helpers that the remotes and presenters use.
 */
public class RetrofitClient {
    private static final RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    public <T> T newInstanceOf(Class<T> type) {
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
