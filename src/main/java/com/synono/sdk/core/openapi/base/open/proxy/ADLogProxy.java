/*
 * Single-method contract that gives an implementation an ADLogListener to receive ad log
 * callbacks.
 */
package com.synono.sdk.core.openapi.base.open.proxy;

import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;

public interface ADLogProxy {

    /**
     * 广告日志
     * @param listener 广告日志监听
     */
    void onADLogListener(ADLogListener listener);
}
