/*
 * Holds a login result: a message, a success flag, uid, token, user name and nickname, all plain
 * fields.
 */
package com.dordavex.rh.entity;

/** A channel login result as the channel framework receives it. */
public class RHUserInfo {
    /**
     * The message and the result flag have setters but no getters here, so this class lets them be
     * written but not read.
     */
    private String message;
    private boolean result;
    private String uid;
    private String token;
    private String userName;
    private String nick;

    public void setMessage(String message) { this.message = message; }

    public void setResult(boolean result) { this.result = result; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getNick() { return nick; }

    public void setNick(String nick) { this.nick = nick; }
}
