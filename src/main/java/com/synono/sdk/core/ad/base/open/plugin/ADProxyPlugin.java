package com.synono.sdk.core.ad.base.open.plugin;

import android.app.Application;

import com.synono.sdk.core.openapi.base.open.data.AppInfo;

/**
 * 广告插件
 * 具体广告插件实现类继承
 */
public abstract class ADProxyPlugin {

    /**
     * 应用信息
     */
    protected AppInfo mAppInfo;

    /**
     * 分配信息
     *
     * @param appInfo 应用信息
     */
    public void assignAppInfo(AppInfo appInfo) {
        // Each call replaces the earlier value, and null is stored as given, so subclasses reading
        // mAppInfo must handle it.
        mAppInfo = appInfo;
    }

    /**
     * 初始化广告
     *
     * @param application 应用实体
     */
    public abstract void initAD(Application application);
}
