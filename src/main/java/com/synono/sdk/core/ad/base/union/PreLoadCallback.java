/*
 * Turns one preload attempt's model events into log reports and into calls on the preload listener
 * captured by the PreLoadBannerAction. A failure either ends the preload pass, passing on the
 * platform's own code, or asks the manager to try the next platform. A success notifies the
 * listener and drops the container's entry from containerListeners.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoadCallback implements ADPreLoadListener {

    public final PreLoadBannerAction preLoadBannerAction;
    public ADOnlineConfig onlineConfig;

    public PreLoadCallback(PreLoadBannerAction preLoadBannerAction, ADOnlineConfig onlineConfig) {
        this.preLoadBannerAction = preLoadBannerAction;
        this.onlineConfig = onlineConfig;
    }

    @Override
    public void onADPerLoadFailure(int errorCode, String errorMsg) {
        //上报预加载失败广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("errorCode", errorCode);
                object.put("errorMsg", errorMsg);
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, which ends the callback before the pass
                // advances.
                throw new RuntimeException(e);
            }
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.PRE_LOAD_FAIL, "", object.toString());
        }
        //如果超过广告组件配置数组最读那么则抛出错误请求下一类型的广告
        if (BannerAdManager.getPreLoadIndex(preLoadBannerAction.bannerAdManager) >= preLoadBannerAction.adConfig.size()) {
            LogUtils.e("Banner广告配置全部尝试加载完毕");
            // The listener captured when the attempt was posted, which may be the manager's own
            // no-op listener.
            PreLoadADListener preLoadADListener = preLoadBannerAction.listener;
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(errorCode, errorMsg);
            }
            BannerAdManager.getContainerListeners(preLoadBannerAction.bannerAdManager).remove(preLoadBannerAction.group);
            return;
        }
        //预加载下一个广告位
        BannerAdManager.preLoadNextFor(preLoadBannerAction.bannerAdManager, preLoadBannerAction.sceneId, preLoadBannerAction.adConfig);
    }

    @Override
    public void onADPerLoadSuccess() {
        //上报预加载成功广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.PRE_LOAD_SUCCESS, "", "");
        }
        //回调Banner广告预加载成功
        PreLoadADListener preLoadADListener = preLoadBannerAction.listener;
        if (preLoadADListener != null) {
            preLoadADListener.onLoadSuccess();
        }
        // After this removal, a later preLoadNext for the same container without a new
        // registration finds no listener.
        BannerAdManager.getContainerListeners(preLoadBannerAction.bannerAdManager).remove(preLoadBannerAction.group);
    }

    @Override
    public void onADPreWillLoad() {
        //上报即将预加载广告
        ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
        if (listener != null && onlineConfig != null) {
            listener.sendADLog(onlineConfig.sceneId, onlineConfig.platform, onlineConfig.adStyle, ADAction.PRE_LOAD, "", "");
        }
    }
}
