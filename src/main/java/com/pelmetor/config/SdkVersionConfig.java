/*
 * Holds the build's channel code. sdkVersionTag is built from the initial value, so a later
 * setChannelCode changes only channelCode.
 */
package com.pelmetor.config;

public class SdkVersionConfig {
    public static final String code58 = "58";

    public static String channelCode = "jw2";
    public static final String sdkVersionTag = "8.4.2_" + channelCode;

    public static void setChannelCode(String channelCode) {
        SdkVersionConfig.channelCode = channelCode;
    }

}
