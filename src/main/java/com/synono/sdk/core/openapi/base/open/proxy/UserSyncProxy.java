package com.synono.sdk.core.openapi.base.open.proxy;

import com.synono.sdk.core.openapi.base.open.listener.UserSyncListener;

/**
 * 用户验证回调地址代理
 */
public interface UserSyncProxy {

    /**
     * 服务器验证回调
     * @param listener 监听
     */
    void onUserSyncListener(UserSyncListener listener);
}
