/*
 * Receives one ad model's reward-video events and handles each in two ways. It reports the event
 * to the log listener held by ADLogHelper, tagged with the scene, platform and style from the
 * ADOnlineConfig that RewardVideoLoadAction built. It also forwards click, close, completion,
 * reward and the final failure to the loader's rewardCallback. A load failure either moves the
 * loader on to its next configured platform or, once every entry has been tried, ends the attempt
 * with an error. Load start, load success and skip are only logged.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADRewardVideoListener;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAdListener implements ADRewardVideoListener {

    /**
     * Gives access to the loader, its rewardCallback and the ADConfig being walked, which
     * onAdLoadFailed needs to fall through to the next platform.
     */
    public final RewardVideoLoadAction loadAction;
    public ADOnlineConfig onlineConfig;

    public RewardVideoAdListener(RewardVideoLoadAction loadAction, ADOnlineConfig onlineConfig){
        this.loadAction = loadAction;
        this.onlineConfig = onlineConfig;
    }

    @Override
    public void onAdClicked() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        // Logging needs both a registered log listener and a non-null onlineConfig; if either is
        // missing the event is not logged, but the callback after the block still runs.
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.CLICK,"","");
        }
        loadAction.loader.rewardCallback.onClick();
    }

    @Override
    public void onAdClose() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.CLOSE,"","");
        }
        loadAction.loader.rewardCallback.onClose();
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            // The error code and message are packed into a JSON detail string such as
            // {"errorCode":3,"errorMsg":"timeout"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errorCode",code);
                jsonObject.put("errorMsg",msg);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.LOAD_FAIL,"",jsonObject.toString());
        }
        // loadIndex counts the entries already taken, because loadNextAd increments it after
        // choosing one. With three platforms and the first failing, it is 1, so the next entry is
        // tried. After the third fails it is 3, and the platform's own code and message go to
        // onError instead of the loader's generic -100.
        if(RewardVideoLoader.getLoadIndex(loadAction.loader) >= loadAction.config.size()){
            LogUtils.e("激励视频广告配置全部尝试加载完毕");
            loadAction.loader.rewardCallback.onError(code, msg);
            return;
        }
        RewardVideoLoader.loadNextAd(loadAction.loader, loadAction.config);
    }

    @Override
    public void onAdLoadSuccess() {
        // Success is only logged; the app's callback is not notified here.
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.LOAD_SUCCESS,"","");
        }
    }

    @Override
    public void onAdPlayComplete() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.PLAY_COMPLETE,"","");
        }
        loadAction.loader.rewardCallback.onComplete();
    }

    @Override
    public void onAdPlaySkip() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.SKIP,"","");
        }
    }

    @Override
    public void onAdRewardVerify(String verifyInfo) {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            // verifyInfo is passed to the log unchanged as the reward detail.
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.REWARD,verifyInfo,"");
        }
        loadAction.loader.rewardCallback.onRewardVerify();
    }

    @Override
    public void onAdWillLoad() {
        ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
        if(adLogListener != null && onlineConfig != null){
            adLogListener.sendADLog(onlineConfig.sceneId,onlineConfig.platform,onlineConfig.adStyle,ADAction.LOAD,"","");
        }
    }
}
