/*
 * Fallback for handler names with no registration: it ignores the data and answers with an empty
 * string whenever a callback is given.
 */
package com.synono.sdk.core.openapi.base.open.jsb.handler;

import com.synono.sdk.core.openapi.base.open.jsb.callback.OnBridgeCallback;

/**
 * 默认的js方法行为
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, OnBridgeCallback callback) {
        if (callback != null) {
            callback.onCallBack("");
        }
    }
}
