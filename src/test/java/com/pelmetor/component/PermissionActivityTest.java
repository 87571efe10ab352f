/*
 * Tests PermissionActivity with two permissions. start() calls the static requestPermission with a
 * callback that increments heard, then builds the activity from the intent the application
 * recorded. The cases are: already granted, granted at the system prompt, refused with a dialog
 * that opens app settings, back key ignored, and coming back from settings after a partial and
 * then a full grant. heard equal to 1 means exactly one report.
 */
package com.pelmetor.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * The order matters: grantReportsAndFinishes compares the requested array element by element,
     * and the result arrays below follow the same order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts callback calls; JUnit makes a new instance per test, so each test starts at zero.
     */
    private int heard;

    private ActivityController<PermissionActivity> start() {
        PermissionActivity.requestPermission(app, () -> heard++);
        // requestPermission starts the screen through the application, so the intent is read from
        // the application's recorded starts and run through setup.
        return Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private ActivityController<PermissionActivity> refused() {
        ActivityController<PermissionActivity> c = start();
        // Request code 1 with both entries denied drives the refusal path while the shadow
        // application still holds no grants.
        c.get().onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        return c;
    }

    private void backFromSettings(ActivityController<PermissionActivity> c) {
        // Pausing, stopping and then restarting through resume mimics leaving for the settings
        // screen and returning, so whatever the activity checks on return runs again.
        c.pause().stop().restart().start().resume();
    }

    @Test
    public void allGrantedReportsAtOnce() {
        shadowOf(app).grantPermissions(PERMS);
        assertTrue(start().get().isFinishing());
        assertEquals(1, heard);
    }

    @Test
    public void grantReportsAndFinishes() {
        PermissionActivity a = start().get();
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // The shadow grant and the GRANTED result array agree, so a later permission check sees
        // the same state as the callback.
        shadowOf(app).grantPermissions(PERMS);
        a.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(a.isFinishing());
        assertEquals(1, heard);
    }

    @Test
    public void refusalShowsDialogThatOpensSettings() {
        refused();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(app.getResources().getIdentifier("btnSetting", "id", app.getPackageName())).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void backDoesNotLeave() {
        PermissionActivity a = start().get();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backFromSettingsFinishesOnlyWhenAllGranted() {
        ActivityController<PermissionActivity> c = refused();
        // With one of two granted the dialog stays up and heard stays 0; only after the second
        // grant does the screen finish, close the dialog and report once.
        shadowOf(app).grantPermissions(PERMS[0]);
        backFromSettings(c);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, heard);
        shadowOf(app).grantPermissions(PERMS[1]);
        backFromSettings(c);
        assertTrue(c.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, heard);
    }
}
