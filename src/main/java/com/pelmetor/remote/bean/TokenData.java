package com.pelmetor.remote.bean;

/** A login token with the account it belongs to. */
public class TokenData {
    public String encryptToken;
    public String account;
    public String password;
}
