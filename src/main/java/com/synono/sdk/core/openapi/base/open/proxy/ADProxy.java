package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;

/**
 * Every call names its ad slot by adPosId, so one implementation serves many slots. Banner has two
 * preload and two show overloads: one takes an ADSize, the other a ViewGroup container to place
 * the ad in. Splash likewise comes with and without a container. Preloading reports only through
 * PreLoadADListener, while each show method has its own listener type for that format. Only banner
 * and native express ads have hide methods, each keyed by activity and adPosId. Interstitial,
 * full-screen and reward video have no hide call and take no size. initAD takes the Application
 * rather than an Activity, so it needs no screen to be open.
 */
public interface ADProxy {

    /**
     * 初始化
     * @param application application
     */
    void initAD(Application application);

    /**
     * 预加载横幅广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param adSize 广告大小
     * @param listener 加载广告监听
     */
    void preLoadBanner(Activity activity, String adPosId, ADSize adSize, PreLoadADListener listener);

    /**
     * 预加载横幅广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param bannerContainer 广告布局
     * @param listener 加载广告监听
     */
    void preLoadBanner(Activity activity, String adPosId, ViewGroup bannerContainer, PreLoadADListener listener);

    /**
     * 展示横幅广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param adSize 广告大小
     * @param listener 展示广告监听
     */
    void showBanner(Activity activity, String adPosId, ADSize adSize, BannerListener listener);

    /**
     * 展示横幅广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param bannerContainer 广告布局
     * @param listener 展示广告监听
     */
    void showBanner(Activity activity, String adPosId, ViewGroup bannerContainer, BannerListener listener);

    /**
     * 隐藏横幅广告
     * @param activity activity
     * @param adPosId 广告位id
     */
    void hideBanner(Activity activity, String adPosId);

    /**
     * 展示开屏广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param adContainer 广告布局
     * @param listener 展示广告监听
     */
    void showSplash(Activity activity, String adPosId, ViewGroup adContainer, SplashListener listener);

    /**
     * 展示开屏广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 展示广告监听
     */
    void showSplash(Activity activity, String adPosId, SplashListener listener);

    /**
     * 预加载插屏广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 加载广告监听
     */
    void preLoadInteractionExpress(Activity activity, String adPosId, PreLoadADListener listener);

    /**
     * 展示插屏广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 展示广告监听
     */
    void showInteractionExpress(Activity activity, String adPosId, InteractionExpressListener listener);

    /**
     * 预加载信息流广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param adSize 广告大小
     * @param listener 加载广告监听
     */
    void preLoadNativeExpress(Activity activity, String adPosId, ADSize adSize, PreLoadADListener listener);

    /**
     * 展示信息流广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param adSize 广告大小
     * @param listener 展示广告监听
     */
    void showNativeExpress(Activity activity, String adPosId, ADSize adSize, NativeExpressListener listener);

    /**
     * 隐藏信息流广告
     * @param activity activity
     * @param adPosId 广告位id
     */
    void hideNativeExpress(Activity activity, String adPosId);

    /**
     * 预加载全屏视频广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 加载广告监听
     */
    void preLoadFullScreenVideo(Activity activity, String adPosId, PreLoadADListener listener);

    /**
     * 展示全屏视频广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 展示广告监听
     */
    void showFullScreenVideo(Activity activity, String adPosId, FullScreenVideoListener listener);

    /**
     * 预加载激励视频广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 加载广告监听
     */
    void preLoadRewardVideo(Activity activity, String adPosId, PreLoadADListener listener);

    /**
     * 展示激励视频广告
     * @param activity activity
     * @param adPosId 广告位id
     * @param listener 展示广告监听
     */
    void showRewardVideo(Activity activity, String adPosId, RewardVideoListener listener);
}
