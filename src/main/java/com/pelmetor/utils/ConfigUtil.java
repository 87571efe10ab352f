/*
 * Looks up one meta-data value of the app's own package and returns it as text.
 */
package com.pelmetor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the game's manifest meta-data, such as the WeChat app id under "wxappid".
 */
public class ConfigUtil {
    public static String getValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // Returns null when the key, the meta-data bundle or the package is missing; a
            // non-string value such as the integer 42 comes back as "42".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
