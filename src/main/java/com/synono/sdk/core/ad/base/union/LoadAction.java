/*
 * Runs one load attempt. It builds the per-key ADOnlineConfig from the shared ADConfig,
 * initializes the model with it, records the model in the loader's cache, then starts the
 * full-screen video load with a LoadListener that reports back to the loader.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADFullScreenVideoModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

public class LoadAction implements Action {

    public final FullScreenVideoLoader       loader;
    public final ADConfig                    config;
    public final ADFullScreenVideoModel      model;
    public final Activity                    activity;
    public final String                      adKey;

    public LoadAction(FullScreenVideoLoader loader, ADConfig config, ADFullScreenVideoModel model, Activity activity) {
        this.loader = loader;
        this.config = config;
        this.model = model;
        this.activity = activity;
        // adKey can differ from the sort-list entry at the current step when loadNext picked a
        // cached preloaded key.
        this.adKey = loader.currentAdKey;
    }

    @Override
    public void call() {
        // 统一广告接口协议
        ADOnlineConfig adOnlineConfig = new ADOnlineConfig();
        // The key was taken from the loader when the action was built, so a later loadNext does
        // not change it.
        adOnlineConfig.appId = config.getAppId(adKey);
        adOnlineConfig.appKey = config.getAppKey(adKey);
        adOnlineConfig.adId = config.getAdId(adKey);
        adOnlineConfig.sceneId = config.getSceneId();
        adOnlineConfig.platform = config.getPlatform(adKey);
        // The style is fixed here, so log events from this attempt always carry the full-screen
        // video style.
        adOnlineConfig.adStyle = ADStyle.AD_FULLSCREEN_VIDEO;
        // 初始化Model配置
        model.initConfig(adOnlineConfig);
        // 缓存Model
        loader.getModels().put(adKey, model);
        // 加载广告
        model.loadFullScreenVideoAD(activity, new LoadListener(this, adOnlineConfig));
    }

}
