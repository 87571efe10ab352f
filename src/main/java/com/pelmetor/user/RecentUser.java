package com.pelmetor.user;

/** An account that logged in to one app, and when (epoch milliseconds). */
public class RecentUser {
    public String userName;
    public long loginTime;

    RecentUser(String userName, long loginTime) {
        this.userName = userName;
        this.loginTime = loginTime;
    }
}
