package com.synono.sdk.core.ad.base.open.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.listener.ADBannerListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner广告模型基类
 *
 */
public abstract class ADBannerModel extends ADBaseModel {

    /**
     * Static, so one visibility map is shared by every banner model and keyed by container, held
     * weakly so a finished screen's container can go; hasPreLoadADMap below belongs to each
     * instance.
     */
    public static Map<Object, Boolean> isAdVisibleMap = Collections.synchronizedMap(new WeakHashMap<>());
    public Map<Object, Boolean> hasPreLoadADMap = new ConcurrentHashMap<>();

    /**
     * 抽象方法：加载Banner广告
     */
    public abstract void loadBanner(String sceneId, ADBannerListener adBannerListener);

    /**
     * 抽象方法：预加载Banner广告
     */
    public abstract void preLoadBannner(String sceneId, ADPreLoadListener adPreLoadListener);

    /**
     * 抽象方法：判断是否预加载Banner广告
     */
    public abstract boolean hasPreLoadAD(ViewGroup viewGroup);

    /**
     * 判断Banner广告是否可见
     */
    public boolean isAdVisible(ViewGroup viewGroup) {
        // A null container is never a shown banner, so it returns false before containsKey.
        if (viewGroup == null) {
            return false;
        }
        if (isAdVisibleMap.containsKey(viewGroup)) {
            return isAdVisibleMap.get(viewGroup);
        }
        // A container with no recorded entry counts as not visible.
        return false;
    }

    /**
     * 加载Banner广告
     */
    public final void loadBannerAD(String sceneId, Activity activity, ViewGroup viewGroup, ADBannerListener adBannerListener) {
        // Set before the abstract load runs so the subclass can read them through getValidActivity
        // and getValidViewGroup.
        mActivity = new WeakReference<>(activity);
        mViewGroup = new WeakReference<>(viewGroup);
        this.loadBanner(sceneId, adBannerListener);
    }

    /**
     * 预加载Banner广告
     */
    public final void preLoadBannerAD(String sceneId, Activity activity, ViewGroup viewGroup, ADPreLoadListener adPreLoadListener) {
        mActivity = new WeakReference<>(activity);
        mViewGroup = new WeakReference<>(viewGroup);
        this.preLoadBannner(sceneId, adPreLoadListener);
    }
}
