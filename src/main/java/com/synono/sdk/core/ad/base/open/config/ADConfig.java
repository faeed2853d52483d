/*
 * Holds the settings for one ad request: per-channel app ids, app keys, ad ids and types kept in
 * Hashtables keyed by channel name, an ordered channel list, a scene id and an ad size. Each
 * setter returns the same instance so calls can be chained. The map setters merge into what is
 * already stored rather than replacing it. A lookup by a channel that was never set returns null.
 */
package com.synono.sdk.core.ad.base.open.config;

import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.bean.ADSize;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ADConfig {

    /** 渠道顺序列表 */
    private List<String> sortList = new CopyOnWriteArrayList<>();

    /** 各平台APPId 集合*/
    private Hashtable<String, String> appIdMap = new Hashtable<>();
    private Hashtable<String, String> appKeyMap = new Hashtable<>();

    /** 各平台ADId 集合*/
    private Hashtable<String, String> adIdMap = new Hashtable<>();

    /** 各平台对应类型 集合*/
    private Hashtable<String, String> platformMap = new Hashtable<>();

    /** 场景id */
    private String sceneId;

    /** 广告尺寸 */
    private ADSize adSize;

    /**
     * 获取广告渠道对应ADId
     */
    public String getAdId(String platform) {
        return adIdMap.get(platform);
    }

    /**
     * 获取广告尺寸
     */
    public ADSize getAdSize() {
        return adSize;
    }

    /**
     * 获取渠道对应AppId
     */
    public String getAppId(String platform) {
        return appIdMap.get(platform);
    }

    /**
     * 获取渠道对应AppKey
     */
    public String getAppKey(String platform) {
        return appKeyMap.get(platform);
    }

    /**
     * 获取广告类型
     */
    public String getPlatform(String model) {
        // Keyed by the model name given as a key to setPlatform, not by the channel names used in
        // the other maps.
        return platformMap.get(model);
    }

    /**
     * 获取广告场景ID
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 获取渠道以顺序
     */
    public List<String> getSortList() {
        // Returns the stored list itself, so changes the caller makes to it show up in this config
        // and in size().
        return sortList;
    }

    /**
     * 设置广告尺寸
     */
    public ADConfig setADSize(ADSize size) {
        adSize = size;
        return this;
    }

    /**
     * 设置渠道ADId
     */
    public ADConfig setAdId(Map<String, String> adIds) {
        Iterator<String> iterator = adIds.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = adIds.get(key);
            // Hashtable rejects null keys and values, so null or empty entries are skipped. For
            // example {a=1, b=""} stores only a=1, and a key already present is overwritten with
            // the new value.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            adIdMap.put(key, adIds.get(key));
        }
        return this;
    }

    /**
     * 设置渠道Id
     */
    public ADConfig setAppId(Map<String, String> appIds) {
        if (appIds == null) {
            return this;
        }
        Iterator<String> iterator = appIds.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = appIds.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            appIdMap.put(key, appIds.get(key));
        }
        return this;
    }

    /**
     * 设置渠道Key
     */
    public ADConfig setAppKey(Map<String, String> appKeys) {
        if (appKeys == null) {
            return this;
        }
        Iterator<String> iterator = appKeys.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = appKeys.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            appKeyMap.put(key, appKeys.get(key));
        }
        return this;
    }

    /**
     * 设置广告渠道与类型
     */
    public ADConfig setPlatform(Map<String, String> platforms) {
        Iterator<String> iterator = platforms.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = platforms.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            platformMap.put(key, platforms.get(key));
        }
        return this;
    }

    /**
     * 设置渠道顺序
     */
    public ADConfig setPlatformList(List<String> list) {
        // A fresh list is built on each call, so a null argument leaves the order empty and any
        // earlier order is dropped.
        sortList = new CopyOnWriteArrayList<>();
        if (list != null) {
            sortList.addAll(list);
        }
        return this;
    }

    /**
     * 设置场景ID
     */
    public ADConfig setSceneId(String id) {
        sceneId = id;
        return this;
    }

    /**
     * 获取配置数量
     */
    public int size() {
        // Counts only the channels in the order list, not the entries in the id, key or type maps.
        return sortList.size();
    }
}
