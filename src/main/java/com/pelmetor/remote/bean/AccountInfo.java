package com.pelmetor.remote.bean;

/** A saved account the server hands back for auto login. */
public class AccountInfo {
    private String account;
    private String password;

    public String getAccount() { return account; }

    public String getPassword() { return password; }
}
