/*
 * Performs one show attempt: builds an ADOnlineConfig from the scene's ADConfig entries for the
 * chosen platform, hands it to the model, records the model and starts the model's banner load
 * with a BannerLoadCallback that reports back to the manager.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADBannerModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;

/**
 * Runs one show attempt on the UI thread. Unlike the preload action, it is not given a platform:
 * every key is the manager's currentPlatform, taken when the action is built.
 */
public class LoadBannerAction implements Action {

    public final BannerAdManager bannerAdManager;
    public final ADConfig adConfig;
    public final ADBannerModel model;
    public final ViewGroup group;
    public final BannerListener listener;
    public final String sceneId;
    public final Activity activity;
    public final String platform;

    public LoadBannerAction(BannerAdManager bannerAdManager,
                            ADConfig adConfig,
                            ADBannerModel model,
                            ViewGroup group,
                            BannerListener listener,
                            String sceneId,
                            Activity activity) {
        this.bannerAdManager = bannerAdManager;
        this.adConfig = adConfig;
        this.model = model;
        this.group = group;
        this.listener = listener;
        this.sceneId = sceneId;
        this.activity = activity;
        this.platform = BannerAdManager.getCurrentPlatform(bannerAdManager);
    }

    @Override
    public void call() {
        ADOnlineConfig onlineConfig = new ADOnlineConfig();
        onlineConfig.appId = adConfig.getAppId(platform);
        onlineConfig.appKey = adConfig.getAppKey(platform);
        onlineConfig.adId = adConfig.getAdId(platform);
        onlineConfig.sceneId = adConfig.getSceneId();
        onlineConfig.adSize = adConfig.getAdSize();
        onlineConfig.platform = adConfig.getPlatform(platform);
        onlineConfig.adStyle = ADStyle.AD_BANNER;
        model.initConfig(onlineConfig);
        // Registering the model for this container lets hideBanner ask it whether a preload is
        // still held, and the platform entry lets a later loadNext find it.
        bannerAdManager.containerModels.put(group, model);
        BannerAdManager.getBannerModels(bannerAdManager).put(platform, model);
        // The callback keeps this action to reach its listener, manager, config and container.
        model.loadBannerAD(sceneId, activity, group, new BannerLoadCallback(this, onlineConfig));
    }
}
