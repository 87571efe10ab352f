/*
 * Reads the ANDROID_ID secure setting through the given context's content resolver.
 */
package com.pelmetor.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
