package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADNativeExpressModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

/**
 * Starts one platform's preload. preLoadNext queues it through Run.onUiAsync, and it captures the
 * activity and container when it is built.
 */
public class NativeExpressAdManager$PreLoadTask implements Action {
  public final Activity activity;
  public final ADConfig config;
  public final ViewGroup container;
  public final ADNativeExpressModel model;
  public final String platform;
  public final String sceneId;
  public final NativeExpressAdManager manager;

  public NativeExpressAdManager$PreLoadTask(NativeExpressAdManager manager, ADConfig adConfig, String platform, ADNativeExpressModel adNativeExpressModel, String sceneId, Activity activity, ViewGroup viewGroup) {
    this.manager = manager;
    config = adConfig;
    this.platform = platform;
    model = adNativeExpressModel;
    this.sceneId = sceneId;
    this.activity = activity;
    container = viewGroup;
  }

  @Override
  public void call() {
    // The sort-list entry is the key into every config map. The platform reported in logs comes
    // from the platform map and may differ from that key.
    ADOnlineConfig adOnlineConfig = new ADOnlineConfig();
    adOnlineConfig.appId = config.getAppId(platform);
    adOnlineConfig.appKey = config.getAppKey(platform);
    adOnlineConfig.adId = config.getAdId(platform);
    adOnlineConfig.sceneId = config.getSceneId();
    adOnlineConfig.adSize = config.getAdSize();
    adOnlineConfig.platform = config.getPlatform(platform);
    adOnlineConfig.adStyle = ADStyle.AD_NATIVE_EXPRESS;
    this.model.initConfig(adOnlineConfig);
    // The model is registered under the sort-list key before the preload starts, so hide() and
    // loadNext can find it even if the preload fails.
    NativeExpressAdManager.getModels(manager).put(platform, this.model);
    this.model.preLoadNativeExpressAD(activity, container, new NativeExpressAdManager$PreLoadTask$PreLoadListener(this, adOnlineConfig));
  }
}
