/*
 * A Runnable posted by scheduleLogin. When it runs, it reads the fragment's presenter and
 * loginInfo at that moment, then starts the login with the credentials captured at creation.
 */
package com.pelmetor.module.login.ui;

class DelayedLoginTask implements Runnable {
    final AutoLoginFragment loginFragment;
    final String username;
    final String password;

    DelayedLoginTask(AutoLoginFragment fragment, String username, String password) {
        this.loginFragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        loginFragment.presenter.startLoginDelayed(loginFragment.getActivity(), loginFragment.loginInfo, username, password, 1500);
    }
}
