/*
 * Tests SjyxSDK against the local server. init works asynchronously, so the test polls until
 * initDone, then checks the cached phone and service_url and that initCount rose by one. It then
 * checks that send holds a message for its given delay.
 */
package com.pelmetor.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmetor.config.AppConfig;
import com.pelmetor.testing.ServerRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SjyxSDKTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void initCachesServerDataAndSendDeliversAfterDelay() {
        List<Object> got = new ArrayList<>();
        // initDone is cleared so the poll cannot pass on a value left by earlier work, and
        // initCount is read first so only this init's increment is measured.
        AppConfig.initDone = false;
        int count = AppConfig.initCount;
        SjyxSDK.getInstance().init(RuntimeEnvironment.getApplication(), 1001, ServerRule.APP_KEY, m -> got.add(m.what + ":" + m.obj));
        assertTrue(ServerRule.idleUntil(() -> AppConfig.initDone));
        assertEquals("400-000-0000", AppConfig.phone);
        assertTrue(String.valueOf(AppConfig.initDataMap.get("service_url")).endsWith("/user/center"));
        assertEquals(count + 1, AppConfig.initCount);

        SjyxSDK.getInstance().send(3, "切换账号", 500);
        // With a 500 ms delay, 499 ms of idle delivers nothing and one more millisecond delivers
        // the message, which the callback records as what:obj.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("3:切换账号"), got);
    }
}
