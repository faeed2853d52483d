/*
 * Keeps one static registry per ad format, each mapping a platform name to a class name string, so
 * registrations made anywhere in the process are shared by every reader. Each add method only puts
 * into its matching map, and a second registration for the same platform replaces the first.
 */
package com.synono.sdk.core.ad.base.open.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 注册广告SDK
 */
public class ADModelsConfig {

    /** 开屏广告SDK */
    public static final Map<String, String> AD_SPLASH_MODELS = new ConcurrentHashMap<>();

    /** 横幅广告SDK */
    public static final Map<String, String> AD_BANNER_MODELS = new ConcurrentHashMap<>();

    /** 激励视频广告SDK */
    public static final Map<String, String> AD_REWARD_VIDEO_MODELS = new ConcurrentHashMap<>();

    /** 全屏视频广告SDK */
    public static final Map<String, String> AD_FULL_SCREEN_VIDEO_MODELS = new ConcurrentHashMap<>();

    /** 插屏广告SDK */
    public static final Map<String, String> AD_INTERACTION_EXPRESS_MODELS = new ConcurrentHashMap<>();

    /** 原生广告SDK */
    public static final Map<String, String> AD_NATIVE_EXPRESS_MODELS = new ConcurrentHashMap<>();

    /**
     * 增加横幅广告SDK
     */
    public static void addBannerAdModel(String platform, String clazz) {
        if (AD_BANNER_MODELS != null) {
            // Any class name already registered for this platform is overwritten and not reported
            // back to the caller.
            AD_BANNER_MODELS.put(platform, clazz);
        }
    }

    /**
     * 增加全屏视频广告SDK
     */
    public static void addFullScreenVideoAdModel(String platform, String clazz) {
        if (AD_FULL_SCREEN_VIDEO_MODELS != null) {
            AD_FULL_SCREEN_VIDEO_MODELS.put(platform, clazz);
        }
    }

    /**
     * 增加插屏广告SDK
     */
    public static void addInteractionExpressAdModel(String platform, String clazz) {
        if (AD_INTERACTION_EXPRESS_MODELS != null) {
            AD_INTERACTION_EXPRESS_MODELS.put(platform, clazz);
        }
    }

    /**
     * 增加原生广告SDK
     */
    public static void addNativeExpressAdModel(String platform, String clazz) {
        if (AD_NATIVE_EXPRESS_MODELS != null) {
            AD_NATIVE_EXPRESS_MODELS.put(platform, clazz);
        }
    }

    /**
     * 增加激励视频广告SDK
     */
    public static void addRewardVideoAdModel(String platform, String clazz) {
        if (AD_REWARD_VIDEO_MODELS != null) {
            AD_REWARD_VIDEO_MODELS.put(platform, clazz);
        }
    }

    /**
     * 增加开屏广告SDK
     */
    public static void addSplashAdModel(String platform, String clazz) {
        if (AD_SPLASH_MODELS != null) {
            AD_SPLASH_MODELS.put(platform, clazz);
        }
    }

}
