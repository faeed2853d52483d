/*
 * Receives one platform's splash callbacks for a single SplashLoadTask. Each event is sent as an
 * ad log through the registered ADLogListener when both it and config are present, and most are
 * then forwarded to the loader's callbacks. Close, load failure, show success, skip and time over
 * cancel the loader's timeout; click, load success and will-load leave it running. A load failure
 * either starts the next platform or, when none remain, reports this platform's error code and
 * message.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADSplashListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashEventListener implements ADSplashListener {

    /**
     * Gives access to the loader and to the full ADConfig needed to move on to the next platform.
     */
    public final SplashLoadTask task;

    /**
     * Per-platform values used only as log fields; when null, logging is skipped but the callbacks
     * still fire.
     */
    public ADOnlineConfig config;

    public SplashEventListener(SplashLoadTask task, ADOnlineConfig config) {
        this.task = task;
        this.config = config;
    }

    @Override
    public void onAdClicked() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.CLICK, "", "");
        }
        task.loader.callbacks.onClick();
    }

    @Override
    public void onAdClose() {
        task.loader.cancelTimeout();
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.CLOSE, "", "");
        }
        task.loader.callbacks.onClose();
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        // The timer is cancelled before retrying; the next SplashLoadTask starts a fresh one.
        task.loader.cancelTimeout();
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            JSONObject adMessage = new JSONObject();
            try {
                adMessage.put("errorCode", code);
                adMessage.put("errorMsg", msg);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD_FAIL, "", adMessage.toString());
        }
        // loadIndex already points past this platform. Example with config.size() of 2: the first
        // platform fails with loadIndex 1, so 1 < 2 and loadNext tries the second; if that one
        // fails, loadIndex is 2 and its code and msg go to onError.
        if (task.loader.loadIndex >= task.config.size()) {
            LogUtils.e("开屏广告配置全部尝试加载完毕");
            task.loader.callbacks.onError(code, msg);
        } else {
            task.loader.loadNext(task.config);
        }
    }

    @Override
    public void onAdLoadSuccess() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD_SUCCESS, "", "");
        }
        // The timeout keeps running after a load success until show success, close, skip or time
        // over cancels it.
        task.loader.callbacks.onLoadSuccess();
    }

    @Override
    public void onAdShowSuccess() {
        // Show success only stops the timer and logs; the caller's listener gets no call for it.
        task.loader.cancelTimeout();
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.SHOW, "", "");
        }
    }

    @Override
    public void onAdSkip() {
        task.loader.cancelTimeout();
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.SKIP, "", "");
        }
        task.loader.callbacks.onSkip();
    }

    @Override
    public void onAdTimeOver() {
        task.loader.cancelTimeout();
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            // Time over is logged as PLAY_COMPLETE and reaches the caller as onComplete.
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PLAY_COMPLETE, "", "");
        }
        task.loader.callbacks.onComplete();
    }

    @Override
    public void onAdWillLoad() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if (adLogListener != null && config != null) {
            adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD, "", "");
        }
    }

}
