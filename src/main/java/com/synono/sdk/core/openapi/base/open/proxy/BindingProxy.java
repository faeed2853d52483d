package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;

import com.synono.sdk.core.openapi.base.open.listener.BindingListener;

/**
 * 绑定代理
 */
public interface BindingProxy {

    /**
     * 展示绑定
     * @param activity activity
     * @param listener 绑定监听
     */
    void showBinding(Activity activity, BindingListener listener);
}
