/*
 * Contract for reporting a toast's display state and registering a callback for that state.
 */
package com.synono.sdk.core.openapi.union;

public interface ToastStateListener {

    /**
     * @return 吐司显示状态
     */
    int getState();

    /**
     * 设置吐司显示状态监听
     */
    void setListener(ToastCallback callback);
}
