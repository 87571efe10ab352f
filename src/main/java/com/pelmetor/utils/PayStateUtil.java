package com.pelmetor.utils;

/**
 * Whether an order was handed to a pay app or page that has not come back yet.
 */
public class PayStateUtil {
    public static boolean paying;

    public static void reset() {
        paying = false;
    }
}
