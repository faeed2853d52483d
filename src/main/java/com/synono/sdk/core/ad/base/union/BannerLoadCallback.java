/*
 * Turns one banner show attempt's model events into log reports through the ADLogListener, when
 * one is set, and into calls on the BannerListener held by the LoadBannerAction. A load failure
 * either ends the waterfall or asks the manager for the next platform; load success is only
 * logged, and the app hears of success through onShow.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADBannerListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerLoadCallback implements ADBannerListener {
    public final LoadBannerAction loadBannerAction;
    /**
     * The config built for this attempt; its scene, platform and style tag every report, and no
     * report is sent while it is null.
     */
    public ADOnlineConfig onlineConfig;

    public BannerLoadCallback(LoadBannerAction loadBannerAction, ADOnlineConfig onlineConfig) {
        this.loadBannerAction = loadBannerAction;
        this.onlineConfig = onlineConfig;
    }

    @Override
    public void onAdClicked() {
        //上报点击广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.CLICK, "", "");
        }
        //回调广告加载成功广告被点击
        if (loadBannerAction.listener != null) {
            loadBannerAction.listener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        //上报关闭广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.CLOSE, "", "");
        }
        //回调Banner广告关闭
        if (loadBannerAction.listener != null) {
            loadBannerAction.listener.onClose();
        }
        // Closing drops any preload listener still registered for the container, so a later
        // preLoadNext for it finds none.
        BannerAdManager.getContainerListeners(loadBannerAction.bannerAdManager).remove(loadBannerAction.group);
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        //上报加载失败广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("errorCode", errorCode);
                object.put("errorMsg", errorMsg);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, which ends the callback before the
                // waterfall advances.
                throw new RuntimeException(e);
            }
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.LOAD_FAIL, "", object.toString());
        }
        //如果超过广告组件配置数组最读那么则抛出错误请求下一类型的广告
        if (BannerAdManager.getLoadIndex(loadBannerAction.bannerAdManager) >= loadBannerAction.adConfig.size()) {
            LogUtils.e("Banner广告配置全部尝试加载完毕");
            if (loadBannerAction.listener != null) {
                loadBannerAction.listener.onError(errorCode, errorMsg);
            }
            BannerAdManager.getContainerListeners(loadBannerAction.bannerAdManager).remove(loadBannerAction.group);
            return;
        }
        //加载下一个广告位
        BannerAdManager.loadNextFor(loadBannerAction.bannerAdManager, loadBannerAction.sceneId, loadBannerAction.adConfig);
    }

    @Override
    public void onAdLoadSuccess() {
        //上报加载成功广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.LOAD_SUCCESS, "", "");
        }
    }

    @Override
    public void onAdShowSuccess() {
        //上报展示广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.SHOW, "", "");
        }
        //回调Banner广告成功展示
        if (loadBannerAction.listener != null) {
            loadBannerAction.listener.onShow();
        }
    }

    @Override
    public void onAdWillLoad() {
        //上报即将加载广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.LOAD, "", "");
        }
    }
}
