/*
 * Builds the per-platform ADOnlineConfig for one reward-video load attempt, registers the model
 * with the loader, and starts the load with a RewardVideoAdListener that reports back through this
 * action.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADRewardVideoModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

public class RewardVideoLoadAction implements Action {

    public final RewardVideoLoader loader;
    public final ADConfig config;
    public final ADRewardVideoModel model;
    public final Activity activity;
    public final String platform;

    public RewardVideoLoadAction(RewardVideoLoader loader, ADConfig config, ADRewardVideoModel model, Activity activity){
        this.loader = loader;
        this.config = config;
        this.model = model;
        this.activity = activity;
        this.platform = RewardVideoLoader.getCurrentPlatform(loader);
    }

    @Override
    public void call() {
        final ADOnlineConfig onlineConfig = new ADOnlineConfig();
        // currentPlatform was taken when this action was built, so a later loadNextAd does not
        // change which platform's ids are used.
        onlineConfig.appId = config.getAppId(platform);
        onlineConfig.appKey = config.getAppKey(platform);
        onlineConfig.adId = config.getAdId(platform);
        onlineConfig.sceneId = config.getSceneId();
        onlineConfig.platform = config.getPlatform(platform);
        onlineConfig.adStyle = ADStyle.AD_REWARD_VIDEO;
        // The model gets its ids before it is stored in loadedModels, the map that loadNextAd
        // scans for preloaded ads, and before the load starts.
        model.initConfig(onlineConfig);
        RewardVideoLoader.getLoadedModels(loader).put(platform, model);
        // The listener holds this action, which gives it the loader and the config it needs to
        // fall through to the next platform on failure.
        model.loadRewardVideoAD(activity, new RewardVideoAdListener(this, onlineConfig));
    }
}
