/*
 * Checks two things about PaymentActivity, using PayTesting helpers and the local server that
 * ServerRule runs. A pending pay notice must show before the pay page does. Destroying the screen
 * must stop a late server reply from filling the channel grid.
 */
package com.pelmetor.component;

import static com.pelmetor.module.pay.PayTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;

import com.pelmetor.config.AppConfig;
import com.pelmetor.module.pay.PayTesting;
import com.pelmetor.module.pay.fragment.PayConfigFragment;
import com.pelmetor.remote.bean.PayNotice;
import com.pelmetor.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        PayTesting.setUp();
    }

    @Test
    public void aPayNoticeFromInitComesFirstAndItsDismissalOpensThePage() {
        // A non-null payNotice makes the screen show its dialog first; the page only appears once
        // the dialog is dismissed and the main looper runs.
        AppConfig.payNotice = new PayNotice();
        Activity screen = pay(30, 1).get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNull(page(screen));
        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(screen) instanceof PayConfigFragment);
    }

    @Test
    public void closingTheScreenStopsItsRequest() throws Exception {
        GridView grid;
        synchronized (rule.server) { // the server answers once the screen is gone
            ActivityController<PaymentActivity> controller = pay(30, 1);
            grid = view(controller.get(), "grid");
            controller.pause().stop().destroy();
        }
        // After the monitor is released the held reply goes out; the sleep lets it arrive and
        // idling delivers anything posted, so an empty adapter shows the reply was dropped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getCount());
    }
}
