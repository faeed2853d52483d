package com.synono.sdk.core.openapi.base.open.jsb.callback;

/**
 * 桥接调用的回调
 */
public interface OnBridgeCallback {

    /**
     * 回传数据
     */
    void onCallBack(String data);
}
