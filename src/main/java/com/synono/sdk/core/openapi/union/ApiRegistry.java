/*
 * Holds a fixed, ordered catalogue of callable SDK entry points, each described by a small
 * property map, and lets callers mark an entry as used. The constructor fills one ordered outer
 * map keyed by the ApiKeys constants. Every inner map carries a display name, a call-expression
 * string, an interface name and an active flag that starts as FALSE. activate flips that flag to
 * TRUE for a registered key, and getApis hands out the live outer map so callers see those flags.
 * The shared instance is created when the class loads and is reached through getInstance.
 */
package com.synono.sdk.core.openapi.union;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRegistry {
    public static final String KEY_API_NAME = "api_name";
    /**
     * Inner-map key for a string spelling out the call expression; this class stores it as text
     * and never invokes it.
     */
    public static final String KEY_API_METHOD = "api_method";
    /**
     * Inner-map key for a Boolean flag; the constructor sets it to FALSE for every entry, and
     * activate is the only method here that changes it, always to TRUE.
     */
    public static final String KEY_IS_ACTIVE = "is_active";
    /**
     * Inner-map key for the bare method name; distinct registry keys can share it (both banner
     * pre-load keys hold preLoadBanner), so it does not identify an entry uniquely.
     */
    public static final String KEY_API_INTERFACE = "api_interface";
    /**
     * Built eagerly at class load, so the full catalogue exists before the first getInstance call;
     * volatile makes a reassignment of this public field visible to other threads.
     */
    public static volatile ApiRegistry INSTANCE = new ApiRegistry();
    /**
     * Outer map from ApiKeys constant to that entry's property map; as a LinkedHashMap it iterates
     * in the order the constructor puts entries: SDK calls, then reporting calls, then ad
     * pre-load, show and hide calls.
     */
    public final Map<String, Map<String, Object>> apis;

    /**
     * Identifier set for the outer map: each of the 32 constants below is registered exactly once
     * by the constructor, so any of them is a valid argument to activate.
     */
    public interface ApiKeys {
        public static final String KEY_AD_HIDE_BANNER = "ad_hide_banner";
        public static final String KEY_AD_HIDE_NATIVE_EXPRESS = "ad_hide_native_express";
        public static final String KEY_AD_PRE_LOAD_BANNER_BY_ADSIZE = "ad_pre_load_banner_by_adsize";
        public static final String KEY_AD_PRE_LOAD_BANNER_BY_VIEWGROUP = "ad_pre_load_banner_by_viewgroup";
        public static final String KEY_AD_PRE_LOAD_FULLSCREENVIDEO = "ad_pre_load_fullscreenvideo";
        public static final String KEY_AD_PRE_LOAD_INTERACTION_EXPRESS = "ad_pre_load_interaction_express";
        public static final String KEY_AD_PRE_LOAD_NATIVE_EXPRESS = "ad_pre_load_native_express";
        public static final String KEY_AD_PRE_LOAD_REWARDVIDEO = "ad_pre_load_rewardvideo";
        public static final String KEY_AD_SHOW_BANNER_BY_ADSIZE = "ad_show_banner_by_adsize";
        public static final String KEY_AD_SHOW_BANNER_BY_VIEWGROUP = "ad_show_banner_by_viewgroup";
        public static final String KEY_AD_SHOW_FULLSCREENVIDEO = "ad_show_fullscreenvideo";
        public static final String KEY_AD_SHOW_INTERACTION_EXPRESS = "ad_show_interaction_express";
        public static final String KEY_AD_SHOW_NATIVE_EXPRESS = "ad_show_native_express";
        public static final String KEY_AD_SHOW_REWARDVIDEO = "ad_show_rewardvideo";
        public static final String KEY_AD_SHOW_SPLASH_BY_DEFAULT = "ad_show_splash_by_default";
        public static final String KEY_AD_SHOW_SPLASH_BY_VIEWGROUP = "ad_show_splash_by_viewgroup";
        public static final String KEY_BI_ABTEST = "bi_abtest";
        public static final String KEY_BI_CREATE_ROLE_LOG = "bi_create_role_log";
        public static final String KEY_BI_ENTER_GAME_LOG = "bi_enter_game_log";
        public static final String KEY_BI_EVENT_LOG = "bi_event_log";
        public static final String KEY_BI_GAME_STAGE_END_LOG = "bi_game_stage_end_log";
        public static final String KEY_BI_GAME_STAGE_START_LOG = "bi_game_stage_start_log";
        public static final String KEY_BI_GET_FUNC_SWITCH = "bi_get_func_switch";
        public static final String KEY_BI_GET_ONLINE_PARAM = "bi_get_online_param";
        public static final String KEY_BI_LEVEL_UP_LOG = "bi_level_up_log";
        public static final String KEY_BI_LOADING_END_LOG = "bi_loading_end_log";
        public static final String KEY_BI_LOADING_START_LOG = "bi_loading_start_log";
        public static final String KEY_SDK_EXIT_GAME = "sdk_exit_game";
        public static final String KEY_SDK_INIT = "sdk_init";
        public static final String KEY_SDK_LOGIN = "sdk_login";
        public static final String KEY_SDK_LOGOUT = "sdk_logout";
        public static final String KEY_SDK_PAY = "sdk_pay";
    }

    /**
     * Builds the whole catalogue in one pass; each block below rewrites the same four keys and
     * registers one constant, and the block order becomes the iteration order of apis.
     */
    public ApiRegistry() {
        this.apis = new LinkedHashMap();
        // One scratch map is reused for every entry; because each block overwrites all four keys
        // before copying, no value carries over from the previous entry.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put(KEY_API_NAME, "SDK初始化");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().init()");
        arrayMap.put(KEY_API_INTERFACE, "init");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        // copyMap stores a fresh HashMap, so later puts into arrayMap do not reach this entry;
        // storing arrayMap itself would leave all keys sharing one map with only the last block's
        // values, and activating one key would mark them all.
        this.apis.put(ApiKeys.KEY_SDK_INIT, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "账号登录");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().login()");
        arrayMap.put(KEY_API_INTERFACE, "login");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_SDK_LOGIN, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "账号注销");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().logout()");
        arrayMap.put(KEY_API_INTERFACE, "logout");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_SDK_LOGOUT, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "退出游戏");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().exitGame()");
        arrayMap.put(KEY_API_INTERFACE, "exitGame");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_SDK_EXIT_GAME, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "支付");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().pay()");
        arrayMap.put(KEY_API_INTERFACE, "pay");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_SDK_PAY, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "性能分析-游戏加载开始");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendLoadingStartLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendLoadingStartLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_LOADING_START_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "性能分析-游戏加载结束");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendLoadingEndLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendLoadingEndLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_LOADING_END_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "创建角色上报");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendCreateRoleLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendCreateRoleLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_CREATE_ROLE_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "进入游戏上报");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendEnterGameLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendEnterGameLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_ENTER_GAME_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "等级升级上报");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendRoleLevelLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendRoleLevelLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_LEVEL_UP_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "游戏关卡上报-关卡开始");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendStageStartLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendStageStartLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_GAME_STAGE_START_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "游戏关卡上报-关卡结束");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendStageEndLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendStageEndLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_GAME_STAGE_END_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "自定义事件上报");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().sendEventLog()");
        arrayMap.put(KEY_API_INTERFACE, "sendEventLog");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_EVENT_LOG, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "获取功能开关");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().getFuncSwitch()");
        arrayMap.put(KEY_API_INTERFACE, "getFuncSwitch");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_GET_FUNC_SWITCH, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "获取在线参数配置");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().getOnlineParam()");
        arrayMap.put(KEY_API_INTERFACE, "getOnlineParam");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_GET_ONLINE_PARAM, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "A/B测试");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().abTest()");
        arrayMap.put(KEY_API_INTERFACE, "abTest");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_BI_ABTEST, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：预加载Banner by ADSize");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().preLoadBanner()");
        arrayMap.put(KEY_API_INTERFACE, "preLoadBanner");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        // Shares method and interface strings with the ViewGroup variant below; only the key and
        // display name differ, so callers tell the two apart by key.
        this.apis.put(ApiKeys.KEY_AD_PRE_LOAD_BANNER_BY_ADSIZE, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：预加载Banner by ViewGroup");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().preLoadBanner()");
        arrayMap.put(KEY_API_INTERFACE, "preLoadBanner");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_PRE_LOAD_BANNER_BY_VIEWGROUP, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：预加载激励视频");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().preLoadRewardVideo()");
        arrayMap.put(KEY_API_INTERFACE, "preLoadRewardVideo");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_PRE_LOAD_REWARDVIDEO, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：预加载全屏视频");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().preLoadFullScreenVideo()");
        arrayMap.put(KEY_API_INTERFACE, "preLoadFullScreenVideo");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_PRE_LOAD_FULLSCREENVIDEO, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：预加载插屏");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().preLoadInteractionExpress()");
        arrayMap.put(KEY_API_INTERFACE, "preLoadInteractionExpress");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_PRE_LOAD_INTERACTION_EXPRESS, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：预加载原生模板");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().preLoadNativeExpress()");
        arrayMap.put(KEY_API_INTERFACE, "preLoadNativeExpress");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_PRE_LOAD_NATIVE_EXPRESS, copyMap(arrayMap));
        // Same pairing as the banner pre-load entries: the default and ViewGroup splash entries
        // both name showSplash and differ only in key and label.
        arrayMap.put(KEY_API_NAME, "广告：显示开屏 by default");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showSplash()");
        arrayMap.put(KEY_API_INTERFACE, "showSplash");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_SPLASH_BY_DEFAULT, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示开屏 by ViewGroup");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showSplash()");
        arrayMap.put(KEY_API_INTERFACE, "showSplash");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_SPLASH_BY_VIEWGROUP, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示Banner by ADSize");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showBanner()");
        arrayMap.put(KEY_API_INTERFACE, "showBanner");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_BANNER_BY_ADSIZE, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示Banner by ViewGroup");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showBanner()");
        arrayMap.put(KEY_API_INTERFACE, "showBanner");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_BANNER_BY_VIEWGROUP, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：隐藏Banner");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().hideBanner()");
        arrayMap.put(KEY_API_INTERFACE, "hideBanner");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_HIDE_BANNER, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示激励视频");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showRewardVideo()");
        arrayMap.put(KEY_API_INTERFACE, "showRewardVideo");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_REWARDVIDEO, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示全屏视频");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showFullScreenVideo()");
        arrayMap.put(KEY_API_INTERFACE, "showFullScreenVideo");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_FULLSCREENVIDEO, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示插屏");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showInteractionExpress()");
        arrayMap.put(KEY_API_INTERFACE, "showInteractionExpress");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_INTERACTION_EXPRESS, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：显示原生模板");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().showNativeExpress()");
        arrayMap.put(KEY_API_INTERFACE, "showNativeExpress");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_SHOW_NATIVE_EXPRESS, copyMap(arrayMap));
        arrayMap.put(KEY_API_NAME, "广告：隐藏原生模板");
        arrayMap.put(KEY_API_METHOD, "JYSDK.getInstance().hideNativeExpress()");
        arrayMap.put(KEY_API_INTERFACE, "hideNativeExpress");
        arrayMap.put(KEY_IS_ACTIVE, Boolean.FALSE);
        this.apis.put(ApiKeys.KEY_AD_HIDE_NATIVE_EXPRESS, copyMap(arrayMap));
    }

    /**
     * Returns whatever INSTANCE holds at the time of the call; a separately constructed
     * ApiRegistry has its own flags, which are not seen through this method.
     */
    public static ApiRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Sets is_active to TRUE in the inner map stored under key. It silently does nothing when the
     * key is null or empty, unknown, mapped to null, or mapped to an entry without is_active, so a
     * misspelt key changes nothing. Repeat calls just rewrite TRUE. Example: activate("sdk_pay")
     * changes only the pay entry, while activate("sdk_paid") changes nothing.
     */
    public void activate(String key) {
        Map<String, Object> map;
        // Checks run left to right and stop at the first failure; map is assigned only after
        // containsKey succeeds, and its null test still covers a key explicitly mapped to null.
        if (TextUtils.isEmpty(key) || this.apis == null || this.apis.isEmpty() || !this.apis.containsKey(key) || (map = this.apis.get(key)) == null || !map.containsKey(KEY_IS_ACTIVE)) {
            return;
        }
        // Writes into the HashMap made by copyMap, so the change is visible to anyone holding the
        // map returned by getApis.
        map.put(KEY_IS_ACTIVE, Boolean.TRUE);
    }

    /**
     * Returns the live outer map, not a copy: callers iterate it in registration order and read
     * each flag, and any put or remove they make changes the registry itself.
     */
    public Map<String, Map<String, Object>> getApis() {
        return this.apis;
    }

    /**
     * Shallow copy into a new HashMap: values are the same objects (Strings and Booleans here),
     * and a null argument yields an empty map, so every stored entry is a non-null mutable map.
     */
    public final Map<String, Object> copyMap(Map<String, Object> map) {
        return map != null ? new HashMap(map) : new HashMap();
    }
}
