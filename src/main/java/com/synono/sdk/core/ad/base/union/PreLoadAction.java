/*
 * Runs one preload attempt for a given sort-list key. It derives the key's ADOnlineConfig from the
 * shared ADConfig, initializes the model, caches it under that key in the loader, then starts the
 * preload with a PreLoadListener.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADFullScreenVideoModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

public class PreLoadAction implements Action {

    public final FullScreenVideoLoader       loader;
    public final ADConfig                    config;
    public final ADFullScreenVideoModel      model;
    public final Activity                    activity;
    /**
     * Passed in by preloadNext, whereas LoadAction reads its key from the loader.
     */
    public final String                      key;

    public PreLoadAction(FullScreenVideoLoader loader, ADConfig config, String key, ADFullScreenVideoModel model, Activity activity) {
        this.loader = loader;
        this.config = config;
        this.key = key;
        this.model = model;
        this.activity = activity;
    }

    /**
     * Caching the model before the preload lets a later loadNext choose this key, once the model
     * reports hasPreLoadVideoAD.
     */
    @Override
    public void call() {
        // 统一广告接口协议
        ADOnlineConfig adOnlineConfig = new ADOnlineConfig();
        // Each value is looked up by this key, while the scene ID is shared by every key of the
        // config.
        adOnlineConfig.appId = config.getAppId(key);
        adOnlineConfig.appKey = config.getAppKey(key);
        adOnlineConfig.adId = config.getAdId(key);
        adOnlineConfig.sceneId = config.getSceneId();
        adOnlineConfig.platform = config.getPlatform(key);
        adOnlineConfig.adStyle = ADStyle.AD_FULLSCREEN_VIDEO;
        // 初始化Model配置
        model.initConfig(adOnlineConfig);
        // 缓存Model
        loader.getModels().put(key, model);
        // 预加载广告
        model.preLoadFullScreenVideo(activity, new PreLoadListener(this, adOnlineConfig));
    }

}
