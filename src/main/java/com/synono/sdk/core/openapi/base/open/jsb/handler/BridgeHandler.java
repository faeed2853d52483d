/*
 * Native handler contract: it receives the page's data string and replies through the given
 * callback.
 */
package com.synono.sdk.core.openapi.base.open.jsb.handler;

import com.synono.sdk.core.openapi.base.open.jsb.callback.OnBridgeCallback;

/**
 * 原生方法接口，每一个方法都对应了一个webview方法。
 */
public interface BridgeHandler {

    void handler(String data, OnBridgeCallback callback);
}
