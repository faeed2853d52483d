/*
 * Enumerates ad callback events, pairing each with a numeric code and a lowercase string name.
 * Preload events use codes 200 to 202, and regular load and playback events use 250 to 259.
 */
package com.synono.sdk.core.openapi.base.open.data;

/**
 * 广告回调行为枚举
 */
public enum ADAction {

    PRE_LOAD(200, "pre_load_pull"),                 // 正在预加载广告
    PRE_LOAD_SUCCESS(201, "pre_load_success"),      // 预加载广告成功
    PRE_LOAD_FAIL(202, "pre_load_fail"),            // 预加载广告失败
    LOAD(250, "pull"),                              // 正在请求广告
    LOAD_SUCCESS(251, "load_success"),              // 加载广告成功
    LOAD_FAIL(252, "load_fail"),                    // 加载广告失败
    SHOW(253, "show"),                              // 广告显示
    HIDE(254, "hide"),                              // 广告隐藏
    SKIP(255, "skip"),                              // 广告跳过
    PLAY_COMPLETE(256, "play_complete"),            // 广告播放完成
    REWARD(257, "reward"),                          // 广告获得奖励
    CLICK(258, "click"),                            // 点击了广告
    CLOSE(259, "close");                            // 广告关闭

    /**
     * Numeric code for the event; no two constants share one.
     */
    public final int code;

    public final String name;

    ADAction(int code, String name){
        this.code = code;
        this.name = name;
    }

    /**
     * Prints both fields, e.g. LOAD_SUCCESS gives "[code: 251, name: load_success]".
     */
    @Override
    public String toString() {
        return String.format("[code: %s, name: %s]", code, name);
    }
}
