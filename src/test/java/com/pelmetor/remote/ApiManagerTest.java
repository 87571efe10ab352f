/*
 * Checks how ApiManager fails over between hosts, using the in-process server. Before each test,
 * the singleton is reset by reflection, the channel is set to ly and the hosts become a.example
 * and b.example. A login request then shows which host was chosen, read back from the server's
 * lastHost. tearDown restores the channel and resets the singleton again, so no host state leaks
 * into later tests.
 */
package com.pelmetor.remote;

import static com.pelmetor.testing.ServerRule.APP_ID;
import static com.pelmetor.testing.ServerRule.APP_KEY;
import static org.junit.Assert.*;

import android.content.Context;

import com.pelmetor.config.SdkVersionConfig;
import com.pelmetor.remote.retrofit.ApiCallback;
import com.pelmetor.remote.retrofit.bean.BaseData;
import com.pelmetor.testing.ServerRule;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * SdkVersionConfig holds the channel statically, so the starting value is kept here and put
     * back in tearDown.
     */
    private final String channel = SdkVersionConfig.channelCode;
    private ApiManager manager;

    /** A new ApiManager, as after a restart. */
    private static ApiManager restart() throws Exception {
        // Clearing the private static field instance makes the next getInstance build a fresh
        // manager; this only works while the field keeps that name.
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return ApiManager.getInstance();
    }

    @Before
    public void setUp() throws Exception {
        SdkVersionConfig.setChannelCode("ly");
        manager = restart();
        manager.updateHosts(Arrays.asList("a.example", "b.example"));
    }

    @After
    public void tearDown() throws Exception {
        SdkVersionConfig.setChannelCode(channel);
        restart();
    }

    /** The host that a login request reaches the server as. */
    private String nextRequestHost() {
        // A one-element array lets the anonymous callback set the flag. Only onSuccess sets it, so
        // a failed login fails the assertion after idleUntil's 10 s.
        boolean[] done = {false};
        LoginRemote.getInstance().login(APP_ID, APP_KEY, new HashMap<>()).enqueue(new ApiCallback<Object>(APP_KEY, "") {
            public void onSuccess(BaseData<Object> data) {
                done[0] = true;
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        });
        assertTrue(ServerRule.idleUntil(() -> done[0]));
        // Requests reach the server through the proxy, so the host it last saw is the one
        // ApiManager picked.
        return rule.server.lastHost();
    }

    /**
     * Three calls is the count after which the tests see requests move to the next host.
     */
    private void failThreeTimes() {
        for (int i = 0; i < 3; i++) {
            manager.switchToNextHost();
        }
    }

    @Test
    public void failuresMoveLaterRequestsToTheNextHost() {
        assertEquals("a.example", nextRequestHost());
        // One failure is not enough: the next request still goes to a.example.
        manager.switchToNextHost();
        assertEquals("a.example", nextRequestHost());
        manager.switchToNextHost();
        manager.switchToNextHost();
        // After three failures in all, requests go to b.example.
        assertEquals("b.example", nextRequestHost());
        manager.advanceHostGroup();
        // advanceHostGroup moves on at once, wrapping from b.example back to a.example.
        assertEquals("a.example", nextRequestHost());
        manager.switchToNextHost();
        // A single earlier failure does not change this: advancing still moves from a.example to
        // b.example.
        manager.advanceHostGroup();
        assertEquals("b.example", nextRequestHost());
    }

    @Test
    public void savedHostsSurviveARestart() throws Exception {
        failThreeTimes();
        manager.saveHosts(context);
        // The new manager gets b.example only from the saved state, because setUp's list would
        // start at a.example.
        restart().loadHostsFromCache(context);
        assertEquals("b.example", nextRequestHost());
        ApiManager.getInstance().switchToNextHost();
        ApiManager.getInstance().advanceHostGroup();
        // After reloading, a switch followed by an advance still wraps from b.example back to
        // a.example.
        assertEquals("a.example", nextRequestHost());
    }

    @Test
    public void updateHostsKeepsTheHostInUseFirstExceptOnJw2() {
        failThreeTimes();
        // With b.example in use, the new list c, b still sends requests to b.example; three
        // failures then move them to c.example.
        manager.updateHosts(Arrays.asList("c.example", "b.example"));
        assertEquals("b.example", nextRequestHost());
        failThreeTimes();
        assertEquals("c.example", nextRequestHost());
        // Under jw2, updating the list to d.example leaves requests on c.example.
        SdkVersionConfig.setChannelCode("jw2");
        manager.updateHosts(Arrays.asList("d.example"));
        assertEquals("c.example", nextRequestHost());
    }
}
