package com.pelmetor.module;

/**
 * Login: the logic, which the screen detaches when it goes. Pay: the screen's side, which the
 * logic registers itself with through setPresenter (attachView is the same call).
 */
public interface BasePresenter<V> {
    default void setPresenter(V view) {
    }

    default void attachView(V view) {
        setPresenter(view);
    }

    default void detach() {
    }
}
