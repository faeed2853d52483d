/*
 * Turns the comma-separated "models" config value into plugin class names, one per entry, by
 * placing each entry into a fixed package pattern; an empty or missing value gives an empty list.
 */
package com.synono.sdk.core.ad.base.union;

import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.helper.SDKAdConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告插件加载器
 */
public class AdPluginLoader {

    /**
     * 加载插件类名
     */
    public static List<String> loadPluginClassNames(){
        List<String> pluginClassNames = new ArrayList<>();
        String value = SDKAdConfigHelper.getInstance().getValue("models");
        if (!TextUtils.isEmpty(value)) {
            // Entries are not trimmed, so "a, b" yields a name containing " b", and "a,,b" yields
            // a name with two adjacent dots; trailing commas are dropped by split.
            String[] names = value.split(",");
            for (String name : names) {
                // For example "yongwang" gives com.synono.sdk.core.ad.yongwang.plugin.ADPlugin.
                String className = String.format("com.synono.sdk.core.ad.%s.plugin.ADPlugin", name);
                pluginClassNames.add(className);
            }
        }
        return pluginClassNames;
    }
}
