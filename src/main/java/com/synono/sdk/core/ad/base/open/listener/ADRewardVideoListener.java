package com.synono.sdk.core.ad.base.open.listener;

/**
 * 激励视频广告回调
 */
public interface ADRewardVideoListener {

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
     * 广告点击回调
     */
    void onAdClicked();

    /**
     * 视频播放完成回调
     */
    void onAdPlayComplete();

    /**
     * 视频播放跳过回调
     */
    void onAdPlaySkip();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 激励校验回调
     *
     * @param verifyInfo  校验信息
     */
    void onAdRewardVerify(String verifyInfo);

}
