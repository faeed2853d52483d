package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.model.ADNativeExpressModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;

/**
 * Starts one platform's load. Unlike PreLoadTask it is not given the platform: it takes the
 * manager's currentPlatform when it is built and keys every lookup by it.
 */
public class NativeExpressAdManager$LoadTask implements Action {
  public final Activity activity;
  public final ADConfig config;
  public final ViewGroup container;
  public final ADNativeExpressModel model;
  public final String platform;
  public final String sceneId;
  public final NativeExpressAdManager manager;

  public NativeExpressAdManager$LoadTask(NativeExpressAdManager manager, ADConfig adConfig, ADNativeExpressModel adNativeExpressModel, String sceneId, Activity activity, ViewGroup viewGroup) {
    this.manager = manager;
    config = adConfig;
    model = adNativeExpressModel;
    platform = NativeExpressAdManager.getCurrentPlatform(manager);
    this.sceneId = sceneId;
    this.activity = activity;
    container = viewGroup;
  }

  @Override
  public void call() {
    ADOnlineConfig adOnlineConfig = new ADOnlineConfig();
    adOnlineConfig.appId = config.getAppId(platform);
    adOnlineConfig.appKey = config.getAppKey(platform);
    adOnlineConfig.adId = config.getAdId(platform);
    adOnlineConfig.sceneId = config.getSceneId();
    adOnlineConfig.adSize = config.getAdSize();
    adOnlineConfig.platform = config.getPlatform(platform);
    adOnlineConfig.adStyle = ADStyle.AD_NATIVE_EXPRESS;
    model.initConfig(adOnlineConfig);
    // Registering the model under its platform lets hide() find and destroy it later. Any model
    // already stored under that key is replaced.
    NativeExpressAdManager.getModels(manager).put(platform, this.model);
    model.loadNativeExpressAD(activity, container, new NativeExpressAdManager$LoadTask$LoadListener(this, adOnlineConfig));
  }
}
