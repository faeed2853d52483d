/*
 * Turns the cached configuration for one scene and ad style into per-field lookups. loadConfigMap
 * fetches the cached string from AdConfigManager, and parseJsonMap flattens its top-level JSON
 * object into string pairs. Each getter then passes one field (adid, appid, appkey, platform_name
 * or sort) to JsonUtils to parse into a map or list. Nothing is cached here, so every getter call
 * re-reads and re-parses the whole string.
 */
package com.synono.sdk.core.ad.base.union;

import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdConfigParser {

    public static Map<String, String> getAdIdMap(String sceneId, ADStyle adStyle) {
        return JsonUtils.getKeyMap(loadConfigMap(sceneId, adStyle.code).get("adid"));
    }

    public static Map<String, String> getAppIdMap(String sceneId, ADStyle adStyle) {
        return JsonUtils.getKeyMap(loadConfigMap(sceneId, adStyle.code).get("appid"));
    }

    public static Map<String, String> getPlatformMap(String sceneId, ADStyle adStyle) {
        return JsonUtils.getKeyMap(loadConfigMap(sceneId, adStyle.code).get("platform_name"));
    }

    public static List<String> getSortList(String sceneId, ADStyle adStyle) {
        return JsonUtils.getList(loadConfigMap(sceneId, adStyle.code).get("sort"));
    }

    public static Map<String, String> getAppKeyMap(String sceneId, ADStyle adStyle) {
        return JsonUtils.getKeyMap(loadConfigMap(sceneId, adStyle.code).get("appkey"));
    }

    /**
     * An empty cache value or unparseable JSON yields an empty map, so the getters above then pass
     * null for their field to JsonUtils.
     */
    public static Map<String, String> loadConfigMap(String sceneId, int adStyle) {
        String config = AdConfigManager.getInstance().getCachedValue(sceneId, adStyle);
        if (!TextUtils.isEmpty(config)) {
            try {
                return parseJsonMap(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Hashtable<>();
    }


    public static Map<String, String> parseJsonMap(String jsonStr) throws Exception {
        Map<String, String> resultMap = new HashMap<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject paramObject = new JSONObject(jsonStr);
            Iterator<String> iterKey = paramObject.keys();
            while (iterKey.hasNext()) {
                String key = iterKey.next();
                // optString stores a nested object or array as its JSON text, which is what lets
                // the getters parse a field such as adid a second time.
                resultMap.put(key, paramObject.optString(key));
            }
        }
        return resultMap;
    }

}
