package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADNativeExpressListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relays one platform's load events to the caller's listener, which it reads from the manager each
 * time, and logs each event.
 */
public class NativeExpressAdManager$LoadTask$LoadListener implements ADNativeExpressListener {
  public ADOnlineConfig config;
  public final NativeExpressAdManager$LoadTask task;

  public NativeExpressAdManager$LoadTask$LoadListener(NativeExpressAdManager$LoadTask task, ADOnlineConfig adOnlineConfig) {
    this.task = task;
    config = adOnlineConfig;
  }

  @Override
  public void onAdClicked() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(adOnlineConfig.sceneId, adOnlineConfig.platform, adOnlineConfig.adStyle, ADAction.CLICK, "", "");
    }

    NativeExpressListener listener = task.manager.listener;
    if (listener != null) {
      listener.onClick();
    }
  }

  @Override
  public void onAdClose() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(
          adOnlineConfig.sceneId,
          adOnlineConfig.platform,
          adOnlineConfig.adStyle, ADAction.CLOSE, "", "");
    }

    // Clearing the listener after close means later clicks or shows from this ad reach no caller.
    NativeExpressListener listener = task.manager.listener;
    if (listener != null) {
      listener.onClose();
      task.manager.listener = null;
    }
  }

  @Override
  public void onAdLoadFailed(int errorCode, String errorMsg) {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorMsg", errorMsg);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }

      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(
          adOnlineConfig.sceneId,
          adOnlineConfig.platform,
          adOnlineConfig.adStyle, ADAction.LOAD_FAIL, "", jsonObject.toString());
    }

    // On the last platform the caller gets this platform's error code. Otherwise the next platform
    // is tried.
    if (NativeExpressAdManager.getLoadIndex(task.manager) >= task.config.size()) {
      LogUtils.e("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u5168\u90e8\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
      NativeExpressListener listener = task.manager.listener;
      if (listener != null) {
        listener.onError(errorCode, errorMsg);
        task.manager.listener = null;
      }
    } else {
      NativeExpressAdManager.loadNext(task.manager, task.sceneId, task.config);
    }
  }

  /**
   * Success is only logged here. The caller is told through onShow when the ad is displayed.
   */
  @Override
  public void onAdLoadSuccess() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(adOnlineConfig.sceneId, adOnlineConfig.platform, adOnlineConfig.adStyle, ADAction.LOAD_SUCCESS, "", "");
    }
  }

  @Override
  public void onAdShowSuccess() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(adOnlineConfig.sceneId, adOnlineConfig.platform, adOnlineConfig.adStyle, ADAction.SHOW, "", "");
    }

    NativeExpressListener listener = task.manager.listener;
    if (listener != null) {
      listener.onShow();
    }
  }

  @Override
  public void onAdWillLoad() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(adOnlineConfig.sceneId, adOnlineConfig.platform, adOnlineConfig.adStyle, ADAction.LOAD, "", "");
    }
  }
}
