package com.synono.sdk.core.openapi.base.open.proxy;

import com.synono.sdk.core.openapi.base.open.listener.QueryOrderListener;

/**
 * 查询订单代理
 */
public interface QueryOrderProxy {

    /**
     * 查询订单回调
     * @param listener 监听
     */
    void onQueryOrderListener(QueryOrderListener listener);
}
