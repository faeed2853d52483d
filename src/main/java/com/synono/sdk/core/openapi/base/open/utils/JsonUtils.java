/*
 * Both parsers create their result first and fill it inside a try, so a parse error is logged
 * through LogUtils and the collection comes back empty.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into flat string maps and lists. Nested objects and arrays come back as their
 * JSON text, numbers and booleans as text, JSON null as null. Never throws and never returns null:
 * null or invalid input gives an empty, mutable result.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static Map<String, String> getKeyMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt gives the raw value, so a nested object is stored as its JSON text:
                // {"a":{"b":1}} maps a to {"b":1}, and a number 2 maps to "2".
                map.put(key, toText(object.opt(key)));
            }
        } catch (Exception e) {
            LogUtils.e("JSON对象解析失败：" + e.getMessage());
        }
        return map;
    }

    public static List<String> getList(String json) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Array order is kept: [1,null,"x"] gives ["1", null, "x"].
                list.add(toText(array.opt(i)));
            }
        } catch (Exception e) {
            LogUtils.e("JSON数组解析失败：" + e.getMessage());
        }
        return list;
    }

    private static String toText(Object value) {
        // JSONObject.NULL is a sentinel whose toString is "null", so it is caught by identity to
        // yield a real null.
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
