package com.synono.sdk.core.ad.base.open.model.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;

import java.lang.ref.WeakReference;

/**
 * 广告基础类
 *
 */
public abstract class ADBaseModel {

    /**
     * Set by each load entry point just before its abstract call and held weakly, so a model that
     * outlives its screen does not keep it; the getters return null once it is gone or never set.
     */
    protected WeakReference<Activity> mActivity;
    protected WeakReference<ViewGroup> mViewGroup;
    /**
     * Null until initConfig is called.
     */
    protected ADOnlineConfig mConfig;

    /**
     * 抽象方法：销毁
     */
    public abstract void destroy(String sceneId);


    /**
     * 初始化配置
     */
    public void initConfig(ADOnlineConfig config) {
        this.mConfig = config;
    }

    /**
     * 获取配置
     */
    public ADOnlineConfig getConfig() {
        return mConfig;
    }

    /**
     * 获取有效Activity
     */
    public Activity getValidActivity() {
        return mActivity == null ? null : mActivity.get();
    }

    /**
     * 获取有效ViewGroup
     */
    public ViewGroup getValidViewGroup() {
        return mViewGroup == null ? null : mViewGroup.get();
    }
}
