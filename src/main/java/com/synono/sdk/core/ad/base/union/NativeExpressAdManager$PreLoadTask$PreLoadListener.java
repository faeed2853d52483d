package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives one platform's preload outcome. A failure moves on to the next platform, while success
 * ends the chain.
 */
public class NativeExpressAdManager$PreLoadTask$PreLoadListener implements ADPreLoadListener {
  public ADOnlineConfig config;
  public final NativeExpressAdManager$PreLoadTask task;

  public NativeExpressAdManager$PreLoadTask$PreLoadListener(NativeExpressAdManager$PreLoadTask task, ADOnlineConfig adOnlineConfig) {
    this.task = task;
    config = adOnlineConfig;
  }

  @Override
  public void onADPerLoadFailure(int errorCode, String errorMsg) {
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
      adLogListener.sendADLog(adOnlineConfig.sceneId, adOnlineConfig.platform, adOnlineConfig.adStyle, ADAction.PRE_LOAD_FAIL, "", jsonObject.toString());
    }

    // When this was the last platform, the caller gets this platform's own error code rather than
    // the -100 from preLoadNext.
    if (NativeExpressAdManager.getPreLoadIndex(task.manager) >= task.config.size()) {
      LogUtils.e("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u5168\u90e8\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
      task.manager.preLoadCallback.onLoadFailure(errorCode, errorMsg);
    } else {
      NativeExpressAdManager.preLoadNext(task.manager, task.sceneId, task.config);
    }
  }

  @Override
  public void onADPerLoadSuccess() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(
          adOnlineConfig.sceneId,
          adOnlineConfig.platform,
          adOnlineConfig.adStyle, ADAction.PRE_LOAD_SUCCESS, "", "");
    }

    // No later platform is tried after a success. The model registered in models keeps
    // hasPreLoadAD for loadNext to prefer.
    task.manager.preLoadCallback.onLoadSuccess();
  }

  @Override
  public void onADPreWillLoad() {
    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
    if (adLogListener != null && config != null) {
      ADOnlineConfig adOnlineConfig = config;
      adLogListener.sendADLog(adOnlineConfig.sceneId, adOnlineConfig.platform, adOnlineConfig.adStyle, ADAction.PRE_LOAD, "", "");
    }
  }
}
