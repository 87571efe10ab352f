package com.pelmetor.user;

/** A saved account; loggedIn only for the account of this run's last login. */
public class UserInfo {
    public String account;
    public String password;
    public String userData;
    public transient boolean loggedIn;

    UserInfo(String account, String password, String userData) {
        this.account = account;
        this.password = password;
        this.userData = userData;
    }

    public String getAccount() { return account; }

    public String getPassword() { return password; }
}
