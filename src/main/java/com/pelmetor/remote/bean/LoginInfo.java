package com.pelmetor.remote.bean;

/** The login answer of the login screen. */
public class LoginInfo {
    private String uid;

    public String getUid() { return uid; }
}
