/*
 * Performs one preload attempt for a given platform: builds that platform's ADOnlineConfig from
 * the scene's ADConfig, hands it to the model, records the model by platform and starts the
 * model's preload into the container with a PreLoadCallback.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADBannerModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;

public class PreLoadBannerAction implements Action {

    public final BannerAdManager bannerAdManager;
    public final ADConfig adConfig;
    /**
     * Passed in by preLoadNext instead of read from the manager, so the preload pass never changes
     * currentPlatform.
     */
    public final String platform;
    public final ADBannerModel model;
    public final PreLoadADListener listener;
    public final ViewGroup group;
    public final String sceneId;
    public final Activity activity;

    public PreLoadBannerAction(BannerAdManager bannerAdManager,
                               ADConfig adConfig,
                               String platform,
                               ADBannerModel model,
                               PreLoadADListener listener,
                               ViewGroup group,
                               String sceneId,
                               Activity activity) {
        this.bannerAdManager = bannerAdManager;
        this.adConfig = adConfig;
        this.platform = platform;
        this.model = model;
        this.listener = listener;
        this.group = group;
        this.sceneId = sceneId;
        this.activity = activity;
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
        // Only bannerModels is updated, not containerModels; loadNext scans bannerModels for a
        // model whose preload sits in its container and moves that platform to the front.
        BannerAdManager.getBannerModels(bannerAdManager).put(platform, model);
        model.preLoadBannerAD(sceneId, activity, group, new PreLoadCallback(this, onlineConfig));
    }
}
