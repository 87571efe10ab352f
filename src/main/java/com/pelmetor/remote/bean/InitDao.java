/*
 * Holds the init answer as Gson fills it from the server's JSON. Public fields are read directly
 * and private ones through getters. Any key missing from the answer leaves its field null, false
 * or zero.
 */
package com.pelmetor.remote.bean;

/** The init answer, copied into AppConfig. */
public class InitDao {
    private String userName;
    private String password;
    public String service_url;
    private String phone;
    private String qq;
    private String agreement;
    private String privacy;
    public boolean openUmengStatis;
    /**
     * An int rather than a boolean, so any number the server sends is kept as it is.
     */
    public int isGiftOpen;
    public String giftImg;
    public String getGiftImg;
    /**
     * Nested objects stay null when the answer has no matching key, so readers must check before
     * use.
     */
    public FollowDao followDao;
    public PayNotice payNotice;
    private boolean useVoucher;
    private ExitData exitdata;
    private String h5GameUrl;
    /**
     * Stays 0.0 when the answer omits the key.
     */
    public float ttPushRatio;

    public String getUserName() { return userName; }

    public String getPassword() { return password; }

    public String getPhone() { return phone; }

    public String getQQ() { return qq; }

    public String getAgreement() { return agreement; }

    public String getPrivacy() { return privacy; }

    public boolean isUseVoucher() { return useVoucher; }

    public ExitData getExitdata() { return exitdata; }

    public String getH5GameUrl() { return h5GameUrl; }

    public static class ExitData {
        private String img;
        private String url;

        public String getImg() { return img; }

        public String getUrl() { return url; }
    }
}
