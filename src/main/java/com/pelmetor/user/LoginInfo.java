/*
 * Carries a game's app id and app key between components as a Parcelable.
 */
package com.pelmetor.user;

import android.os.Parcel;
import android.os.Parcelable;

/** What the game hands to login: its app id and app key. */
public class LoginInfo implements Parcelable {
    private final int appid;
    private final String appkey;

    public LoginInfo(int appid, String appkey) {
        this.appid = appid;
        this.appkey = appkey;
    }

    /**
     * Reads the int and then the string, the same order writeToParcel writes them; changing one
     * side alone would mix up the fields.
     */
    protected LoginInfo(Parcel in) {
        this(in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appid);
        dest.writeString(appkey);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel and to make typed arrays.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) { return new LoginInfo(in); }

        @Override
        public LoginInfo[] newArray(int size) { return new LoginInfo[size]; }
    };

    public int getAppid() { return appid; }

    public String getAppkey() { return appkey; }
}
