/*
 * Static logging helpers that write to Android's log under one shared tag, and only when the
 * inherited enable() check returns true.
 */
package com.synono.sdk.core.channel.library.open.logger;

import android.util.Log;

import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

/** 平台Logger工具类 */
public class PlatformLogger extends LogUtils {
    private static String LOG_TAG = "";

    public static void d(String message) {
        if (enable()) {
            Log.d(LOG_TAG, message);
        }
    }

    public static void e(String message) {
        if (enable()) {
            Log.e(LOG_TAG, message);
        }
    }

    public static void i(String message) {
        if (enable()) {
            Log.i(LOG_TAG, message);
        }
    }

    public static void setLogTag(String tag) {
        // Every later message uses this prefixed tag; for example, tag "pay" gives "JYSDK-pay".
        LOG_TAG = String.format("JYSDK-%s", tag);
    }

    public static void v(String message) {
        if (enable()) {
            Log.v(LOG_TAG, message);
        }
    }

    public static void w(String message) {
        if (enable()) {
            Log.w(LOG_TAG, message);
        }
    }
}
