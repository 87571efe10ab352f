/*
 * Tests UserActicity, which loads the user-centre URL into a WebView fragment in contentFrame and
 * listens for finished downloads while it is alive. setUp fixes service_url and loginUser, so each
 * loaded URL can be compared exactly: a given tab becomes the tab query ahead of account, and with
 * no tab only account is added. Further tests check that recreation keeps a single fragment and
 * that a completed download leads to the package installer. Once the activity is destroyed the
 * receiver is gone and the same broadcast starts nothing.
 */
package com.pelmetor.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.DownloadReceiver;
import com.pelmetor.module.point.FloatViewV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class UserActicityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppConfig.initDataMap.put("service_url", "http://sdk.example/user");
        AppConfig.loginUser = "u1";
    }

    /**
     * Resolves contentFrame by name at runtime, takes that fragment's root view and reads the last
     * URL loaded into it; the cast throws if the root is not a WebView.
     */
    private String loadedUrl(Activity activity) {
        Fragment f = activity.getFragmentManager().findFragmentById(activity.getResources().getIdentifier("contentFrame", "id", activity.getPackageName()));
        return shadowOf((WebView) f.getView()).getLastLoadedUrl();
    }

    /**
     * Enqueues a request with the shadow DownloadManager, marks it successful and broadcasts
     * ACTION_DOWNLOAD_COMPLETE with its id. Idling the main looper delivers the broadcast to any
     * registered receiver, and the id is returned so the install intent can be matched.
     */
    private long finishDownload() {
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse("http://sdk.example/game.apk"));
        long id = app.getSystemService(DownloadManager.class).enqueue(req);
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(req)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void opensUserCentreOnTabOrWithout() {
        // FloatViewV2.open starts the screen through the application, so the intent carrying the
        // tab is taken from the recorded starts.
        FloatViewV2.open(Robolectric.buildActivity(Activity.class).setup().get(), "account");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("http://sdk.example/user?tab=account&account=u1", loadedUrl(Robolectric.buildActivity(UserActicity.class, intent).setup().get()));
        assertEquals("http://sdk.example/user?account=u1", loadedUrl(Robolectric.buildActivity(UserActicity.class).setup().get()));
    }

    @Test
    public void recreatedActivityKeepsOneFragment() {
        ActivityController<UserActicity> c = Robolectric.buildActivity(UserActicity.class, UserActicity.getCreateIntent(app, "pay")).setup();
        // recreate destroys and rebuilds the activity; the restored state must not add a second
        // fragment, and the tab from the first intent must still reach the URL.
        c.recreate();
        assertEquals(1, c.get().getFragmentManager().getFragments().size());
        assertEquals("http://sdk.example/user?tab=pay&account=u1", loadedUrl(c.get()));
    }

    @Test
    public void finishedDownloadGoesToInstaller() {
        Robolectric.buildActivity(UserActicity.class).setup();
        long id = finishDownload();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data ends with the download id, tying it to the download just completed.
        assertTrue(install.getData().toString().endsWith("/" + id));
    }

    @Test
    public void destroyUnregistersReceiver() {
        Robolectric.buildActivity(UserActicity.class).setup().destroy();
        finishDownload();
        assertNull(shadowOf(app).getNextStartedActivity());
        // After destroy the broadcast reaches nobody: no activity starts and no DownloadReceiver
        // is left registered.
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof DownloadReceiver));
    }
}
