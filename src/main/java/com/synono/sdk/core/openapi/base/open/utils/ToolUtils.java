/*
 * Builds and parses URL query strings. buildQuery joins map entries in the map's iteration order,
 * and URL-encodes only the values. getQueryParams uses splitURLAndQueryParams to cut the URL at
 * the first '?', then decodes each key=value pair into a map that keeps insertion order.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ToolUtils {

    /**
     * 拼接请求参数
     */
    public static String buildQuery(Map<String, String> params, boolean isEncode) {
        StringBuffer buffer = new StringBuffer();
        // A null or empty map gives an empty string.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // '&' goes only before the second and later pairs, so {a=1, b=2} gives "a=1&b=2".
                if (buffer.length() > 0) {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                String value = params.get(key);
                // A null value is written as "null", encoded or not.
                if (isEncode && value != null) {
                    try {
                        // Only the value is encoded; keys are appended raw. If encoding fails, the
                        // raw value is kept.
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                buffer.append(value);
            }
        }
        return buffer.toString();
    }

    /**
     * 获取 URL 中的参数，不含域名
     */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String[] split = splitURLAndQueryParams(url);
        // A null or empty URL, or one with no '?', gives an empty map.
        if (split == null || split.length != 2) {
            return map;
        }
        String[] params = split[1].split("&");
        for (String param : params) {
            String[] item = param.split("=");
            // Pairs such as "a", "a=" (trailing empties are removed, so length 1) and "a=b=c"
            // (length 3) are dropped. A repeated key keeps its last value.
            if (item.length == 2) {
                String key = item[0];
                String value = item[1];
                try {
                    key = URLDecoder.decode(key, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // If decoding fails, for example on "%zz", the raw parts are stored. The key
                    // may already be decoded while the value stays raw.
                    e.printStackTrace();
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 获取 URL 分割的 URL 和 参数
     */
    public static String[] splitURLAndQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Limit 2 splits only at the first '?': "x?a=1?b" gives ["x", "a=1?b"], and "x?" gives
        // ["x", ""].
        return url.split("[?]", 2);
    }
}
