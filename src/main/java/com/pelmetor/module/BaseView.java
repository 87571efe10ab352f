package com.pelmetor.module;

/**
 * Login: the screen, given its presenter through setPresenter. Pay: the logic, which the screen
 * starts, cancels and destroys; destroy stops whatever request cancel stops.
 */
public interface BaseView<P> {
    default void setPresenter(P presenter) {
    }

    default void start() {
    }

    default void init() {
    }

    default void cancel() {
    }

    default void destroy() {
        cancel();
    }
}
