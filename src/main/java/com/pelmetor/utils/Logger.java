/*
 * Sends the SDK's messages to android.util.Log under one tag. The several debug-level names all go
 * through d, and String.valueOf lets a null message log as null.
 */
package com.pelmetor.utils;

import android.util.Log;

/** The SDK's log, written through android.util.Log. */
public class Logger {
    private static final String TAG = "pelmetor";

    public static void d(Object msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void debug(Object msg) { d(msg); }

    public static void log(Object msg) { d(msg); }

    public static void logMessage(Object msg) { d(msg); }

    public static void logObject(Object obj) { d(obj); }

    public static void info(Object msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void warn(Throwable e) { Log.w(TAG, String.valueOf(e), e); }

    public static void error(Object msg) {
        // When the message is itself a Throwable, it is also passed as the throwable, so its stack
        // trace is logged.
        Log.e(TAG, String.valueOf(msg), msg instanceof Throwable ? (Throwable) msg : null);
    }

    public static void logException(Exception e) { error(e); }

    public static void logThrowable(Throwable e) { error(e); }
}
