package com.synono.sdk.core.ad.base.open.model.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;

/**
 * 广告基础类
 *
 */
public abstract class ADBaseModel {

    /**
     * Set by each load entry point just before its abstract call; the getters return them as
     * stored, possibly null.
     */
    protected Activity mActivity;
    protected ViewGroup mViewGroup;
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
        return mActivity;
    }

    /**
     * 获取有效ViewGroup
     */
    public ViewGroup getValidViewGroup() {
        return mViewGroup;
    }
}
