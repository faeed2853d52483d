/*
 * Every level method checks one process-wide flag before calling android.util.Log with the fixed
 * tag, so nothing is logged until debug(true) runs.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.util.Log;

/**
 * SDK log output, switched on and off by {@link #debug(boolean)} (the init reply's open_debug).
 */
public class LogUtils {

    private static final String TAG = "JYSDK";

    /**
     * volatile, so a switch made on one thread takes effect at once for logging on other threads.
     */
    private static volatile boolean debug = false;

    /**
     * The protected constructor and enable() let a subclass reuse the same switch.
     */
    protected LogUtils() {
    }

    public static void debug(boolean enable) {
        debug = enable;
    }

    protected static boolean enable() {
        return debug;
    }

    public static void v(String message) {
        if (enable()) {
            // String.valueOf turns a null message into the text "null".
            Log.v(TAG, String.valueOf(message));
        }
    }

    public static void d(String message) {
        if (enable()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void i(String message) {
        if (enable()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void w(String message) {
        if (enable()) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (enable()) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
