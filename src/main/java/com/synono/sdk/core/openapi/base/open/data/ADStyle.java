/*
 * Enumerates ad formats, each with a numeric code, a string name and a Chinese description. Each
 * preload format uses the negated code of its regular counterpart, and formatADStyle maps a code
 * back to its constant.
 */
package com.synono.sdk.core.openapi.base.open.data;

/**
 * 广告类型枚举
 */
public enum  ADStyle {

    AD_SPLASH(2000, "splash", "开屏广告"),                                        // 开屏广告
    AD_BANNER(2001, "banner", "Banner广告"),                                      // Banner广告
    AD_INTERSTITIAL(2002, "interstitial", "插屏广告"),                            // 插屏广告
    AD_REWARD_VIDEO(2003, "reward_video", "激励视频广告"),                        // 激励视频广告
    AD_FULLSCREEN_VIDEO(2004, "full_screen_video", "全屏视频广告"),               // 全屏视频广告
    AD_NATIVE_EXPRESS(2005, "native_express", "原生模板广告"),                     // 原生模板广告
    /**
     * In the preload variants the code is the regular code negated and the name gains a
     * "pre_load_" prefix, e.g. AD_BANNER 2001 pairs with AD_PRE_LOAD_BANNER -2001.
     */
    AD_PRE_LOAD_SPLASH(-2000, "pre_load_splash", "预加载开屏广告"),                             // 开屏广告
    AD_PRE_LOAD_BANNER(-2001, "pre_load_banner", "预加载Banner广告"),                           // Banner广告
    AD_PRE_LOAD_INTERSTITIAL(-2002, "pre_load_interstitial", "预加载插屏广告"),                 // 插屏广告
    AD_PRE_LOAD_REWARD_VIDEO(-2003, "pre_load_reward_video", "预加载激励视频广告"),             // 激励视频广告
    AD_PRE_LOAD_FULLSCREEN_VIDEO(-2004, "pre_load_full_screen_video", "预加载全屏视频广告"),    // 全屏视频广告
    AD_PRE_LOAD_NATIVE_EXPRESS(-2005, "pre_load_native_express", "预加载原生模板广告");         // 原生模板广告

    public final int code;

    public final String name;

    public final String des;

    ADStyle(int code, String name, String des){
        this.code = code;
        this.name = name;
        this.des = des;
    }

    @Override
    public String toString() {
        return String.format("[code: %s, name: %s]", code, name);
    }

    /**
     * Scans values() in order and returns the first constant whose code equals num, e.g. -2003
     * gives AD_PRE_LOAD_REWARD_VIDEO. Any code not listed, such as 2006 or 0, returns null, so
     * callers must check for null.
     */
    public static ADStyle formatADStyle(int num){
        for(ADStyle adStyle : ADStyle.values()){
            if(adStyle.code == num){
                return adStyle;
            }
        }
        return null;
    }
}
