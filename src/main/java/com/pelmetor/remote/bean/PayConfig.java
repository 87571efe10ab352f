/*
 * Carries one pay channel, with its nested child and sub channel lists, from the server's JSON
 * into fragment arguments and back. writeToParcel and the Parcel constructor must keep the same
 * order: twelve strings, then the two lists. A Parcel is read by position, so swapping two writes
 * silently swaps their values on the reading side.
 */
package com.pelmetor.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A pay channel as the server lists it; travels in fragment arguments. */
public class PayConfig implements Parcelable {
    private String payId;
    private String channel;
    private String channelCode;
    private String channelType;
    private String type;
    private String tag;
    private String status;
    private String payMode;
    private String payCode;
    private String tips;
    private String message;
    private String amountOptions;
    private List<PayConfig> childConfigs;
    private List<PayConfig> subConfigs;

    /**
     * Public no-argument constructor, so Gson and callers can create an instance with every field
     * null.
     */
    public PayConfig() {
    }

    protected PayConfig(Parcel in) {
        payId = in.readString();
        channel = in.readString();
        channelCode = in.readString();
        channelType = in.readString();
        type = in.readString();
        tag = in.readString();
        status = in.readString();
        payMode = in.readString();
        payCode = in.readString();
        tips = in.readString();
        message = in.readString();
        amountOptions = in.readString();
        // Each nested config is rebuilt through CREATOR, so restoring recurses as deep as the
        // lists go. A list that was written as null comes back null, not empty.
        childConfigs = in.createTypedArrayList(CREATOR);
        subConfigs = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payId);
        dest.writeString(channel);
        dest.writeString(channelCode);
        dest.writeString(channelType);
        dest.writeString(type);
        dest.writeString(tag);
        dest.writeString(status);
        dest.writeString(payMode);
        dest.writeString(payCode);
        dest.writeString(tips);
        dest.writeString(message);
        dest.writeString(amountOptions);
        // Writing childConfigs before subConfigs matches the read order in the Parcel constructor.
        dest.writeTypedList(childConfigs);
        dest.writeTypedList(subConfigs);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Android looks up this exact public static field name to rebuild a PayConfig from a Parcel.
     */
    public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel in) { return new PayConfig(in); }

        @Override
        public PayConfig[] newArray(int size) { return new PayConfig[size]; }
    };

    public String getPayId() { return payId; }

    public String getChannel() { return channel; }

    public String getChannelCode() { return channelCode; }

    public String getChannelType() { return channelType; }

    public String getType() { return type; }

    public String getTag() { return tag; }

    public String getStatus() { return status; }

    public String getPayMode() { return payMode; }

    public String getPayCode() { return payCode; }

    public String getTips() { return tips; }

    public String getMessage() { return message; }

    public String getAmountOptions() { return amountOptions; }

    /**
     * Returns the stored list itself, not a copy; it is null when the server sent none.
     */
    public List<PayConfig> getChildConfigs() { return childConfigs; }

    public List<PayConfig> getSubConfigs() { return subConfigs; }
}
