package com.pelmetor.wight;

import android.app.Activity;
import android.view.View;

import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.utils.ResourceUtil;

/**
 * Tells the user which permissions are missing; its button reports to the listener. It stays up
 * until the screen finishes.
 */
public class PermissionDialog extends BaseDialog {
    public PermissionDialog(Activity activity, final ApiListenerInfo listener) {
        super(activity);
        setContentView(ResourceUtil.getLayoutId(activity, "sjdialog_permission"));
        setCancelable(false);
        findViewById(ResourceUtil.getId(activity, "btnSetting", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSuccess(view);
            }
        });
    }
}
