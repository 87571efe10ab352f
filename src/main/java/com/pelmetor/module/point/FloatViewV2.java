package com.pelmetor.module.point;

import android.app.Activity;

import com.pelmetor.component.UserActicity;

/**
 * The floating view's entry to the user centre.
 */
public class FloatViewV2 {
    public static void open(Activity activity, String tab) {
        activity.startActivity(UserActicity.getCreateIntent(activity, tab));
    }
}
