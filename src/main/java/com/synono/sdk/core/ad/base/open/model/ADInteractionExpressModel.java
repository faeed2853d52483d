/*
 * Base for interstitial models. The final entry points store the calling activity in the inherited
 * weak reference, then hand over to the subclass's load or preload step, so implementations always
 * find the current activity there.
 */
package com.synono.sdk.core.ad.base.open.model;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.listener.ADInteractionExpressListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;

import java.lang.ref.WeakReference;

/**
 * 插屏广告模型基类
 */
public abstract class ADInteractionExpressModel extends ADBaseModel {

    public boolean hasPreLoadAD = false;

    /**
     * 抽象方法：加载插屏
     */
    public abstract void loadInteractionExpress(ADInteractionExpressListener adInteractionExpressListener);

    /**
     * 抽象方法：预加载插屏
     */
    public abstract void preLoadInteractionExpress(ADPreLoadListener adPreLoadListener);

    /**
     * 加载插屏
     */
    public final void loadInteractionExpressAD(Activity activity, ADInteractionExpressListener adInteractionExpressListener) {
        // Set before the abstract call so the subclass can read it; being weak, it does not keep a
        // finished activity alive.
        mActivity = new WeakReference<>(activity);
        this.loadInteractionExpress(adInteractionExpressListener);
    }

    /**
     * 预加载插屏
     */
    public final void preLoadInteractionExpressAD(Activity activity, ADPreLoadListener adPreLoadListener) {
        mActivity = new WeakReference<>(activity);
        this.preLoadInteractionExpress(adPreLoadListener);
    }
}
