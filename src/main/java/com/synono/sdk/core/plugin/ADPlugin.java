/*
 * Implements the public ad entry points by forwarding every call, with its arguments unchanged and
 * in the same order, to the matching ad_-prefixed method inherited from ADBaseManager. The class
 * keeps no state and adds no checks or threading of its own. Banner calls accept either an ADSize
 * or a caller-supplied ViewGroup, and splash either no container or a ViewGroup. Each overload
 * forwards to the ad_ overload with the same parameter shape.
 */
package com.synono.sdk.core.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.union.ADBaseManager;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;

/**
 * description : 广告插件
 */
public class ADPlugin extends ADBaseManager {

    @Override
    public void hideBanner(Activity activity, String placementId) {
        // Takes no listener, so the caller gets no outcome signal from hiding.
        ad_hideBanner(activity, placementId);
    }

    @Override
    public void hideNativeExpress(Activity activity, String placementId) {
        ad_hideNativeExpress(activity, placementId);
    }

    @Override
    public void preLoadBanner(Activity activity, String placementId, ADSize adSize,
                              PreLoadADListener preLoadADListener) {
        // Preload calls report through PreLoadADListener rather than the ad-type listener that the
        // matching show call takes.
        ad_preLoadBanner(activity, placementId, adSize, preLoadADListener);
    }

    @Override
    public void preLoadFullScreenVideo(Activity activity, String placementId,
                                       PreLoadADListener preLoadADListener) {
        // Full-screen video, interaction express and reward video preloads carry no size, unlike
        // banner and native express.
        ad_preLoadFullScreenVideo(activity, placementId, preLoadADListener);
    }

    @Override
    public void preLoadInteractionExpress(Activity activity, String placementId,
                                          PreLoadADListener preLoadADListener) {
        ad_preLoadInteractionExpress(activity, placementId, preLoadADListener);
    }

    @Override
    public void preLoadNativeExpress(Activity activity, String placementId, ADSize adSize,
                                     PreLoadADListener preLoadADListener) {
        ad_preLoadNativeExpress(activity, placementId, adSize, preLoadADListener);
    }

    @Override
    public void preLoadRewardVideo(Activity activity, String placementId,
                                   PreLoadADListener preLoadADListener) {
        ad_preLoadRewardVideo(activity, placementId, preLoadADListener);
    }

    @Override
    public void showBanner(Activity activity, String placementId, ADSize adSize,
                           BannerListener bannerListener) {
        // No argument is checked here, so nulls reach ad_showBanner exactly as given.
        ad_showBanner(activity, placementId, adSize, bannerListener);
    }

    @Override
    public void showFullScreenVideo(Activity activity, String placementId,
                                    FullScreenVideoListener fullScreenVideoListener) {
        ad_showFullScreenVideo(activity, placementId, fullScreenVideoListener);
    }

    @Override
    public void showInteractionExpress(Activity activity, String placementId,
                                       InteractionExpressListener interactionExpressListener) {
        ad_showInteractionExpress(activity, placementId, interactionExpressListener);
    }

    @Override
    public void showNativeExpress(Activity activity, String placementId, ADSize adSize,
                                  NativeExpressListener nativeExpressListener) {
        ad_showNativeExpress(activity, placementId, adSize, nativeExpressListener);
    }

    @Override
    public void showRewardVideo(Activity activity, String placementId,
                                RewardVideoListener rewardVideoListener) {
        ad_showRewardVideo(activity, placementId, rewardVideoListener);
    }

    @Override
    public void showSplash(Activity activity, String placementId,
                           SplashListener splashListener) {
        // This overload passes no container; the ViewGroup overload below also passes one through.
        ad_showSplash(activity, placementId, splashListener);
    }

    @Override
    public void preLoadBanner(Activity activity, String placementId, ViewGroup viewGroup,
                              PreLoadADListener preLoadADListener) {
        // ViewGroup variant of the banner preload. Java chooses between this and the ADSize
        // overload by the static type of the third argument, so a null literal there needs a cast.
        ad_preLoadBanner(activity, placementId, viewGroup, preLoadADListener);
    }

    @Override
    public void showBanner(Activity activity, String placementId, ViewGroup viewGroup,
                           BannerListener bannerListener) {
        ad_showBanner(activity, placementId, viewGroup, bannerListener);
    }

    @Override
    public void showSplash(Activity activity, String placementId, ViewGroup viewGroup,
                           SplashListener splashListener) {
        ad_showSplash(activity, placementId, viewGroup, splashListener);
    }
}
