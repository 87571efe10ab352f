package com.pelmetor.user;

/** A saved account; loggedIn only for the account of this run's last login. */
public class UserInfo {
    public String account;
    public String password;
    public String userData;
    /** The name shown for the account: its account name. */
    public String nickname;
    public transient boolean loggedIn;

    UserInfo(String account, String password, String userData) {
        this.account = account;
        this.password = password;
        this.userData = userData;
        this.nickname = account;
    }

    public String getAccount() { return account; }

    public String getPassword() { return password; }
}
