package com.synono.sdk.core.openapi.base.open.proxy;

import java.util.Map;

/**
 * @description FCM数据代理
 */
public interface FCMProxy {

    /**
     * 消息推送
     * @param data FCM数据
     */
    void onFCMData(Map<String, String> data);
}
