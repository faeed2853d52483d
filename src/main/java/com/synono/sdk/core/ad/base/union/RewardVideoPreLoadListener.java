/*
 * Receives one model's preload events and logs each through the ADLogHelper log listener, with the
 * scene, platform and style from the action's ADOnlineConfig. It reports the result to the
 * loader's preLoadCallback. A failure moves the loader to the next configured platform until the
 * sort list is used up; a success ends the chain.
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

public class RewardVideoPreLoadListener implements ADPreLoadListener {

    /**
     * The action supplies the loader and the config needed to continue after a failure.
     */
    public final RewardVideoPreLoadAction preLoadAction;
    public ADOnlineConfig onlineConfig;

    public RewardVideoPreLoadListener(RewardVideoPreLoadAction preLoadAction, ADOnlineConfig onlineConfig){
        this.preLoadAction = preLoadAction;
        this.onlineConfig = onlineConfig;
    }

    @Override
    public void onADPerLoadFailure(int code, String msg) {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode",code);
                jsonObject.put("errorMsg",msg);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.PRE_LOAD_FAIL,"",jsonObject.toString());
        }
        // preLoadIndex already counts this entry. With two platforms and the second failing it is
        // 2, so the platform's own code and message end the preload instead of the loader's
        // generic -100.
        if(RewardVideoLoader.getPreLoadIndex(preLoadAction.loader) >= preLoadAction.config.size()){
            LogUtils.e("激励视频广告配置全部尝试加载完毕");
            preLoadAction.loader.preLoadCallback.onLoadFailure(code, msg);
            return;
        }
        preLoadAction.loader.preLoadNextAd(preLoadAction.config);
    }

    @Override
    public void onADPerLoadSuccess() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.PRE_LOAD_SUCCESS,"","");
        }
        // No further platforms are tried after the first success.
        preLoadAction.loader.preLoadCallback.onLoadSuccess();
    }

    @Override
    public void onADPreWillLoad() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.PRE_LOAD,"","");
        }
    }
}
