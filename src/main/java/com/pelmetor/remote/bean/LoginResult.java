/*
 * Holds the auto login answer as Gson fills it from JSON. Only safePassword is public. Both
 * boolean getters return false when their keys are absent, and the string getters return null.
 */
package com.pelmetor.remote.bean;

/** The auto login answer. */
public class LoginResult {
    private String userData;
    private String userName;
    public boolean safePassword;
    private String loginPwd;
    private String encryptToken;
    private String hintText;
    private boolean firstLaunch;
    private boolean fullScreen;

    public String getUserData() { return userData; }

    public String getUserName() { return userName; }

    public String getLoginPwd() { return loginPwd; }

    public String getEncryptToken() { return encryptToken; }

    public String getHintText() { return hintText; }

    public boolean getFirstLaunch() { return firstLaunch; }

    public boolean getFullScreen() { return fullScreen; }
}
