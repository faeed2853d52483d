package com.synono.sdk.core.ad.base.open.listener;

import java.util.Map;

/**
 * 广告配置回调
 */
public interface ADConfigListener {

    /**
     * 广告配置成功回调
     *
     * @param types 配置集合
     */
    void onADConfigSuccess(Map<String, String> types);

    /**
     * 广告配置失败回调
     *
     * @param adError   错误码
     * @param adMessage 错误信息
     */
    void onADConfigFailure(int adError, String adMessage);

}
