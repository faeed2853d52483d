package com.synono.sdk.core.ad.base.open.listener;

/**
 * 广告预加载回调
 */
public interface ADPreLoadListener {

    /**
     * 广告预加载开始回调
     */
    void onADPreWillLoad();

    /**
     * 广告预加载成功回调
     */
    void onADPerLoadSuccess();

    /**
     * 广告预加载失败回调
     *
     * @param adError   错误码
     * @param adMessage 错误信息
     */
    void onADPerLoadFailure(int adError, String adMessage);

}
