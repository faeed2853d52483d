/*
 * Runs one platform attempt on the UI thread after loadNext posts it. It builds that platform's
 * ADOnlineConfig from the shared ADConfig, initialises the model with it, records the model in the
 * loader, restarts the timeout and then starts the platform load with a SplashEventListener tied
 * to this task.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADSplashModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

public class SplashLoadTask implements Action {

    public final SplashAdLoader loader;

    public final ADConfig config;

    /**
     * The sort-list entry; it keys both the per-platform config lookups and the loader's model
     * map.
     */
    public final String modelKey;

    public final ADSplashModel model;

    public final Activity activity;

    public final ViewGroup container;

    public SplashLoadTask(SplashAdLoader loader, ADConfig config, String modelKey, ADSplashModel model, Activity activity, ViewGroup container) {
        this.loader = loader;
        this.config = config;
        this.modelKey = modelKey;
        this.model = model;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void call() {
        ADOnlineConfig onlineConfig = new ADOnlineConfig();
        onlineConfig.appId = config.getAppId(modelKey);
        onlineConfig.appKey = config.getAppKey(modelKey);
        onlineConfig.adId = config.getAdId(modelKey);
        onlineConfig.sceneId = config.getSceneId();
        onlineConfig.platform = config.getPlatform(modelKey);
        onlineConfig.adStyle = ADStyle.AD_SPLASH;
        model.initConfig(onlineConfig);

        loader.getSplashModels().put(modelKey, model);

        // Starting the timer before loadSplashAD means a failure callback fired during that call
        // still cancels it.
        loader.startTimeout();

        model.loadSplashAD(activity, container, new SplashEventListener(this, onlineConfig));
    }

}
