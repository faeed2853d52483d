package com.jy.sdk.base;

public interface IAd extends IBase {
    /**
     * The game receives these as ordinals, so new values go at the end only.
     */
    enum AdType {
        Banner,
        Video,
        Interstitial,
    }

    enum AdEvent {
        Opened,  // 开启了
        Showing,  // 显示了
        Skip, // 跳过了
        Closed,  // 关闭了
        Reward,  // 奖励领了
        Error,    // 出错了
    }
}
