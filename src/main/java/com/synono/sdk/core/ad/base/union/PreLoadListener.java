/*
 * Receives one preload attempt's events, logs them to the optional global ad log listener, and on
 * success reports to the loader's preLoadCallbacks. On failure it asks the loader for the next key
 * until preLoadIndex reaches the config size, then reports that last failure.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoadListener implements ADPreLoadListener {

    public final PreLoadAction preLoadAction;
    public ADOnlineConfig      config;

    public PreLoadListener(PreLoadAction preLoadAction, ADOnlineConfig config) {
        this.preLoadAction = preLoadAction;
        this.config = config;
    }

    @Override
    public void onADPreWillLoad() {
        // Only logged. The app's preload listener is not told when a request starts.
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PRE_LOAD, "", "");
        }
    }

    @Override
    public void onADPerLoadSuccess() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PRE_LOAD_SUCCESS, "", "");
        }
        // Success ends the run, and no later keys are tried.
        preLoadAction.loader.preLoadCallbacks.onLoadSuccess();
    }

    @Override
    public void onADPerLoadFailure(int code, String msg) {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("errorCode", code);
                extra.put("errorMsg", msg);
            } catch (JSONException e) {
                // Rethrown unchecked, so a JSON failure escapes this callback before the fallback
                // below runs.
                throw new RuntimeException(e);
            }
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PRE_LOAD_FAIL, "", extra.toString());
        }

        // preLoadIndex already points past the failed key. Example with two keys: if the first
        // fails, 1 < 2, so the second is tried. If that one fails, 2 >= 2 reports its code and
        // message.
        if (FullScreenVideoLoader.getPreLoadIndex(preLoadAction.loader) >= preLoadAction.config.size()) {
            LogUtils.e("全屏视频广告配置全部尝试加载完毕");
            preLoadAction.loader.preLoadCallbacks.onLoadFailure(code, msg);
        } else {
            FullScreenVideoLoader.preloadNextOf(preLoadAction.loader, preLoadAction.config);
        }
    }

}
