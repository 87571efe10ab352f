package com.pelmetor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmetor.stub.server.SdkServer;
import com.pelmetor.stub.server.TlsProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Runs the SDK server stand-in in-process on a free port for each test and makes it the JVM's proxy,
 * with its authority trusted, so the SDK's https requests to its own hosts reach it.
 */
public class ServerRule extends ExternalResource {
    /** The app and the seed account of sdk-data.json. */
    public static final String APP_ID = "1001", APP_KEY = "sdk-test-key-1001";
    public static final String UID = "10001", USER = "tester", PASSWORD = "test1234";

    public final SdkServer server = new SdkServer();
    /** A file that trusts the stand-in's authority, written once. */
    private static String trustStore;

    @Override
    protected void before() throws Throwable {
        int port = server.start(0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        if (trustStore == null) {
            File trusted = File.createTempFile("sdk-server-ca", ".p12");
            trusted.deleteOnExit();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("sdk-server", TlsProxy.AUTHORITY);
            try (OutputStream out = new FileOutputStream(trusted)) {
                store.store(out, PASSWORD.toCharArray());
            }
            trustStore = trusted.getPath();
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    }

    @Override
    protected void after() {
        server.stop();
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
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
