/*
 * Base for splash ad models, with a single final entry point that weakly stores the Activity and
 * container and then calls the subclass's abstract loadSplash, which reads them back through the
 * inherited getters.
 */
package com.synono.sdk.core.ad.base.open.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.listener.ADSplashListener;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;

import java.lang.ref.WeakReference;

/**
 * 开屏广告模型基类
 *
 */
public abstract class ADSplashModel extends ADBaseModel {

    /**
     * 抽象方法：加载开屏
     */
    public abstract void loadSplash(ADSplashListener adSplashListener);

    /**
     * 加载开屏
     */
    public final void loadSplashAD(Activity activity, ViewGroup viewGroup, ADSplashListener adSplashListener) {
        mActivity = new WeakReference<>(activity);
        mViewGroup = new WeakReference<>(viewGroup);
        this.loadSplash(adSplashListener);
    }
}
