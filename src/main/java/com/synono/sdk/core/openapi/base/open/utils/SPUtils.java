/*
 * Each getInstance call wraps the same named preferences file in a new SPUtils. Reads fall back to
 * a default, and writes use apply, which updates memory at once and writes to disk asynchronously.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store in the app's private preferences. Without a context, reads give the
 * defaults and writes are dropped.
 */
public final class SPUtils {

    /**
     * Every instance opens this one file, so keys from all callers share a single namespace.
     */
    private static final String NAME = "jy_sdk_preferences";

    private final SharedPreferences preferences;

    private SPUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SPUtils getInstance(Context context) {
        // A null context yields a wrapper with no preferences, so every method below takes its
        // no-op branch.
        return new SPUtils(context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // A missing key and a missing store both give "", so callers cannot tell the two cases
        // apart.
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            // apply reports no failure; a read later in this process already sees the new value.
            preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        return preferences == null ? defValue : preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
