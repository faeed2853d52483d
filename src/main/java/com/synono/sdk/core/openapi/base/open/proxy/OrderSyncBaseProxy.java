package com.synono.sdk.core.openapi.base.open.proxy;

import com.synono.sdk.core.openapi.base.open.listener.OrderSyncListener;

/**
 * 服务器支付回调数据上报回调地址代理
 */
public interface OrderSyncBaseProxy {

    /**
     * 服务器支付回调
     * @param listener 监听
     */
    void onOrderSyncListener(OrderSyncListener listener);
}
