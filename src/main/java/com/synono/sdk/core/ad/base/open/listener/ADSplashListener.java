package com.synono.sdk.core.ad.base.open.listener;

/**
 * 开屏广告回调
 */
public interface ADSplashListener {

    /**
     * 单个平台下的广告开始请求，每尝试一个平台广告请求，平台SDK会上报广告即将加载
     */
    void onAdWillLoad();

    /**
     * 广告加载失败回调
     *
     * @param adError   错误码
     * @param adMessage 错误信息
     */
    void onAdLoadFailed(int adError, String adMessage);

    /**
     * 广告加载成功回调
     */
    void onAdLoadSuccess();

    /**
     * 广告曝光回调
     */
    void onAdShowSuccess();

    /**
     * 广告点击回调
     */
    void onAdClicked();

    /**
     * 广告跳过回调
     */
    void onAdSkip();

    /**
     * 广告倒计时结束回调
     */
    void onAdTimeOver();

    /**
     * 广告关闭回调
     */
    void onAdClose();

}
