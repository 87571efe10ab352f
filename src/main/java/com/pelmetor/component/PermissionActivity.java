/*
 * Runs the runtime request for the phone-state and external-storage permissions in a short-lived
 * activity and reports back through a static RequestListener. requestPermission stores the
 * listener and starts the activity. onCreate then either asks the system for the missing
 * permissions or completes at once, and onRequestPermissionsResult either completes or shows
 * PermissionDialog, whose button opens the app's settings page. onRestart completes once the user
 * comes back with everything granted. Each completion path calls onRequestCallback and then
 * finish, and finish clears the listener so any later path skips it.
 */
package com.pelmetor.component;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.wight.PermissionDialog;

import java.util.ArrayList;

/**
 * 执行运行时权限申请
 */
@SuppressLint("NewApi")
public class PermissionActivity extends Activity {

    /**
     * Created on the first denial and reused after that; finish dismisses it if it is still
     * showing.
     */
    private PermissionDialog permissionDialog;
    private static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";
    /**
     * The operation value onCreate looks for, also used as the requestPermissions request code.
     */
    private static final int VALUE_INPUT_PERMISSION = 0x01;


    /**
     * 检查未授权的权限
     */
    private ArrayList<String> checkPermission(Activity context, String[] permissions) {
        // Collects the entries not yet granted, in input order; an empty input array gives an
        // empty list.
        ArrayList<String> notPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                notPermissions.add(permission);
            }
        }
        return notPermissions;
    }


    /**
     * 跳转到权限设置
     */
    final boolean goSetting(Context context) {
        boolean opened = false;
        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because the caller passes the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
            // Set only after startActivity returns, so an exception leaves false and the caller
            // completes the flow instead.
            opened = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return opened;
    }

    /**
     * Static so the listener passes from requestPermission into the new activity instance; it
     * holds the caller's object until finish clears it.
     */
    private static RequestListener sRequestListener;
    // 需要的权限列表
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    public static void requestPermission(Context context, RequestListener requestListener) {
        sRequestListener = requestListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        // Cleared before the activity goes away so no later completion path reaches the old
        // listener.
        sRequestListener = null;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Common completion path. The request and result codes are ignored, and the listener
        // learns only that the flow ended, not which permissions were granted.
        if (sRequestListener != null) {
            sRequestListener.onRequestCallback();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int operation = intent.getIntExtra(KEY_INPUT_OPERATION, 0);

        switch (operation) {
            case VALUE_INPUT_PERMISSION:
                // Without a listener there is nobody to report to, so the activity closes straight
                // away.
                if (sRequestListener != null) {
                    ArrayList<String> permissions = checkPermission(this, REQUIRED_PERMISSIONS);
                    if(!permissions.isEmpty()) {
                        requestPermissions(permissions.toArray(new String[permissions.size()]), VALUE_INPUT_PERMISSION);
                    }else {
                        // Nothing is missing, so the flow completes without a system prompt; the
                        // empty Intent only fills the parameter.
                        onActivityResult(0, 0, new Intent());
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallowing back keeps the user from leaving before the flow reaches a completion
            // path.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Rechecks the current grant state instead of reading grantResults. Example: both
        // permissions are asked for, phone state is granted and storage is denied, so the list has
        // one item and the dialog is shown.
        ArrayList<String> permissionArray = checkPermission(this, permissions);
        if (!permissionArray.isEmpty()) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(this, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object obj) {
                        // If the settings page cannot be opened, the flow completes rather than
                        // leaving the dialog with nowhere to go.
                        if (!goSetting(getApplicationContext())) {
                            onActivityResult(0, 0, new Intent());
                        }
                    }
                });
            }
            // Prevents a second show when results arrive while the dialog is already up.
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            //回调权限请求成功
            if (sRequestListener != null) {
                sRequestListener.onRequestCallback();
            }
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from settings. Completion happens only once every permission in
        // REQUIRED_PERMISSIONS is granted; otherwise the dialog stays up.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            ArrayList<String> permissionArray = checkPermission(this, REQUIRED_PERMISSIONS);
            if(permissionArray.isEmpty()) {
                onActivityResult(0, 0, new Intent());
            }
        }
    }

    /**
     * 权限申请回调
     */
    public interface RequestListener {
        /**
         * 请求权限回调
         */
        public void onRequestCallback();
    }

}
