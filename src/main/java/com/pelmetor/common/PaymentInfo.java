/*
 * Carries a pay order, holding the user, app id and key, bill number, product name, amount, type
 * and coupon. It can be written to and rebuilt from a Parcel through CREATOR so that it can travel
 * as an intent extra or fragment argument.
 */
package com.pelmetor.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelmetor.remote.bean.Coupon;

/** The order a game hands to the pay screens; travels in intents and arguments. */
public class PaymentInfo implements Parcelable {
    /**
     * The uid of the account paying; for a recharge the order carries the logged-in account's uid
     * here.
     */
    private String uid;
    private int appId;
    private String appKey;
    private String billNo;
    private String productname;
    private float amount;
    /**
     * PaymentActivity compares this with PayStyle.TYPE_WEB to choose the web order page over the
     * channel list.
     */
    private int type;
    private Coupon coupon;

    public PaymentInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * alone would shift every later field.
     */
    protected PaymentInfo(Parcel in) {
        uid = in.readString();
        appId = in.readInt();
        appKey = in.readString();
        billNo = in.readString();
        productname = in.readString();
        amount = in.readFloat();
        type = in.readInt();
        // The coupon travels as a Serializable rather than a Parcelable, so Coupon must stay
        // Serializable.
        coupon = (Coupon) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeInt(appId);
        dest.writeString(appKey);
        dest.writeString(billNo);
        dest.writeString(productname);
        dest.writeFloat(amount);
        dest.writeInt(type);
        dest.writeSerializable(coupon);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) { return new PaymentInfo(in); }

        @Override
        public PaymentInfo[] newArray(int size) { return new PaymentInfo[size]; }
    };

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public int getAppId() { return appId; }

    public void setAppId(int appId) { this.appId = appId; }

    public String getAppKey() { return appKey; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public String getBillNo() { return billNo; }

    public void setBillNo(String billNo) { this.billNo = billNo; }

    public String getProductname() { return productname; }

    public void setProductname(String productname) { this.productname = productname; }

    public float getAmount() { return amount; }

    public void setAmount(float amount) { this.amount = amount; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public Coupon getCoupon() { return coupon; }

    public void setCoupon(Coupon coupon) { this.coupon = coupon; }
}
