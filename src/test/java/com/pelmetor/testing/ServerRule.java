package com.pelmetor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmetor.stub.server.SdkServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Runs the SDK server stand-in in-process on a free port for each test and makes it the JVM's HTTP
 * proxy, so the SDK's requests to its own hosts reach it.
 */
public class ServerRule extends ExternalResource {
    /** The app and the seed account of sdk-data.json. */
    public static final String APP_ID = "1001", APP_KEY = "sdk-test-key-1001";
    public static final String UID = "10001", USER = "tester", PASSWORD = "test1234";

    public final SdkServer server = new SdkServer();

    @Override
    protected void before() throws Throwable {
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper's posted work until done holds or 10 s pass; answers whether it held. */
    public static boolean idleUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
