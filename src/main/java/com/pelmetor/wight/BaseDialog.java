/*
 * A Dialog base whose one-argument constructor looks up the Sj_MyDialog style by name at run time
 * and uses it as the theme.
 */
package com.pelmetor.wight;

import android.app.Dialog;
import android.content.Context;

import com.pelmetor.utils.ResourceUtil;

/**
 * A dialog in the SDK's own dialog style.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        this(context, ResourceUtil.getIdentifier(context, "Sj_MyDialog", "style"));
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
