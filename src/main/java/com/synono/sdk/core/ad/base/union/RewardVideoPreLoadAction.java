/*
 * Runs one preload attempt. It fills an ADOnlineConfig from the ADConfig entries for its platform,
 * stores the model in the loader's loadedModels, and asks the model to preload with a
 * RewardVideoPreLoadListener tied to this action.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADRewardVideoModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

/**
 * The preload counterpart of RewardVideoLoadAction. Here platform is the name passed by
 * preLoadNextAd, and it keys every config lookup.
 */
public class RewardVideoPreLoadAction implements Action {

    public final RewardVideoLoader loader;
    public final ADConfig config;
    public final ADRewardVideoModel model;
    public final Activity activity;
    public final String platform;

    public RewardVideoPreLoadAction(RewardVideoLoader loader, ADConfig config, String platform, ADRewardVideoModel model, Activity activity){
        this.loader = loader;
        this.config = config;
        this.platform = platform;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public void call() {
        final ADOnlineConfig onlineConfig = new ADOnlineConfig();
        onlineConfig.appId = config.getAppId(platform);
        onlineConfig.appKey = config.getAppKey(platform);
        onlineConfig.adId = config.getAdId(platform);
        onlineConfig.sceneId = config.getSceneId();
        onlineConfig.platform = config.getPlatform(platform);
        onlineConfig.adStyle = ADStyle.AD_REWARD_VIDEO;
        // initConfig runs before the model is stored and before preloading, so the model holds its
        // ids when the preload starts.
        model.initConfig(onlineConfig);
        // Storing the model under this platform name lets a later loadNextAd find it through its
        // hasPreLoadVideoAD flag, provided the name is in that load's sort list.
        RewardVideoLoader.getLoadedModels(loader).put(platform,model);
        model.preLoadRewardVideo(activity,new RewardVideoPreLoadListener(this,onlineConfig));
    }
}
