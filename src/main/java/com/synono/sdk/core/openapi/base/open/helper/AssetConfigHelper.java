/*
 * Loads a JSON asset of string pairs into a concurrent map once and answers lookups with a
 * default. Subclasses only name the asset; putAll can also merge entries in before or after
 * loading.
 */
package com.synono.sdk.core.openapi.base.open.helper;

import android.content.Context;

import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A config read once from a flat JSON asset of strings. Missing keys read as "" (or the given
 * default) until the asset is loaded and after.
 */
public abstract class AssetConfigHelper {

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    protected abstract String assetName();

    /**
     * Reads the asset the first time; later calls keep what was read.
     */
    public synchronized void load(Context context) {
        // A null context leaves loaded false, so a later call with a context can still read the
        // asset.
        if (loaded || context == null) {
            return;
        }
        try {
            putAll(JsonUtils.getKeyMap(ResourcesUtils.getAssetText(context, assetName())));
            // Set only after a successful read, so a failed read is tried again on the next call.
            loaded = true;
        } catch (IOException e) {
            LogUtils.e("读取配置失败：" + assetName() + " | " + e.getMessage());
        }
    }

    /**
     * Adds the entries (null values are skipped), replacing equal keys.
     */
    public void putAll(Map<String, String> entries) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            // ConcurrentHashMap rejects null keys and values, so such entries are dropped here
            // rather than making the put throw.
            if (entry.getKey() != null && entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getValue(String key) {
        return getValue(key, "");
    }

    public String getValue(String key, String defValue) {
        // Needed because ConcurrentHashMap.get throws on a null key; a null key gives the default.
        String value = key == null ? null : values.get(key);
        return value == null ? defValue : value;
    }
}
