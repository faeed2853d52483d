/*
 * Receives one load attempt's events and reports each to the optional global ad log listener with
 * the attempt's scene, platform and style. Playback events are also forwarded to the loader's
 * fullScreenCallbacks. A failed load either ends the run with the provider's code and message or
 * asks the loader to try the next key, depending on how far loadIndex has advanced.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADFullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadListener implements ADFullScreenVideoListener {

    public final LoadAction loadAction;
    /**
     * A null config only turns off logging. Events are still forwarded to the loader.
     */
    public ADOnlineConfig   config;

    public LoadListener(LoadAction loadAction, ADOnlineConfig config) {
        this.loadAction = loadAction;
        this.config = config;
    }

    @Override
    public void onAdWillLoad() {
        // Only logged. No callback reaches the app's listener for this event or for load success.
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD, "", "");
        }
    }

    @Override
    public void onAdLoadSuccess() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD_SUCCESS, "", "");
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("errorCode", code);
                extra.put("errorMsg", msg);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so it propagates out of the failure
                // callback before the fallback below runs.
                throw new RuntimeException(e);
            }
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD_FAIL, "", extra.toString());
        }

        // loadIndex already points past the failed key. Example with three keys: if the first
        // fails, 1 < 3, so loadNext runs for the second key. If the third fails, 3 >= 3 ends the
        // run.
        if (FullScreenVideoLoader.getLoadIndex(loadAction.loader) >= loadAction.config.size()) {
            LogUtils.e("全屏视频广告配置全部尝试加载完毕");
            // The provider's own code and message are passed on, not the -100 that loadNext uses
            // for an exhausted list.
            loadAction.loader.fullScreenCallbacks.onError(code, msg);
        } else {
            FullScreenVideoLoader.loadNextOf(loadAction.loader, loadAction.config);
        }
    }

    @Override
    public void onAdPlaySkip() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.SKIP, "", "");
        }
        // Skip, click, completion and close are each forwarded after logging, whether or not a log
        // listener is set.
        loadAction.loader.fullScreenCallbacks.onSkip();
    }

    @Override
    public void onAdClicked() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.CLICK, "", "");
        }
        loadAction.loader.fullScreenCallbacks.onClick();
    }

    @Override
    public void onAdPlayComplete() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PLAY_COMPLETE, "", "");
        }
        loadAction.loader.fullScreenCallbacks.onComplete();
    }

    @Override
    public void onAdClose() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.CLOSE, "", "");
        }
        loadAction.loader.fullScreenCallbacks.onClose();
    }

}
