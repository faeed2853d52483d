/*
 * Base for reward video ad models. The entry points keep the Activity in a weak reference and then
 * call the matching abstract method, so subclasses get it through getValidActivity.
 * mPreLoadADListener logs preload start, success and failure with mConfig's scene, platform and
 * style, and needs initConfig to have set mConfig first.
 */
package com.synono.sdk.core.ad.base.open.model;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.listener.ADRewardVideoListener;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频模型基类
 *
 */
public abstract class ADRewardVideoModel extends ADBaseModel {

    /**
     * Public and false until changed from outside; this class's methods never touch it.
     */
    public boolean hasPreLoadVideoAD = false;

    /**
     * 抽象方法：加载激励视频
     */
    public abstract void loadRewardVideo(ADRewardVideoListener adRewardVideoListener);

    /**
     * 抽象方法：预加载激励视频
     */
    public abstract void preLoadRewardVideo(ADPreLoadListener adPreLoadListener);

    /**
     * 加载激励视频
     */
    public final void loadRewardVideoAD(Activity activity, ADRewardVideoListener adRewardVideoListener) {
        // Set before the abstract call so the subclass finds a live Activity as soon as loading
        // begins.
        mActivity = new WeakReference<>(activity);
        this.loadRewardVideo(adRewardVideoListener);
    }

    /**
     * 预加载激励视频
     */
    public void preLoadRewardVideo(Activity activity, ADPreLoadListener adPreLoadListener) {
        mActivity = new WeakReference<>(activity);
        this.preLoadRewardVideo(adPreLoadListener);
    }

    /**
     * 广告预加载监听
     */
    public ADPreLoadListener mPreLoadADListener = new ADPreLoadListener() {
        // Success and will-load send fixed empty strings for the last two log fields; only failure
        // fills the final one.
        @Override
        public void onADPerLoadSuccess() {
            ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
            if (adLogListener != null) {
                adLogListener.sendADLog(mConfig.sceneId,
                        mConfig.platform,
                        mConfig.adStyle,
                        ADAction.PRE_LOAD_SUCCESS,
                        "",
                        "");
            }
        }
        @Override
        public void onADPreWillLoad() {
            ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
            if (adLogListener != null) {
                adLogListener.sendADLog(mConfig.sceneId,
                        mConfig.platform,
                        mConfig.adStyle,
                        ADAction.PRE_LOAD,
                        "",
                        "");
            }
        }
        @Override
        public void onADPerLoadFailure(int errorCode, String msg) {
            JSONObject extraObject;
            ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
            if (adLogListener != null) {
                // For errorCode 3 and msg timeout, the extra string carries both keys; a
                // JSONException is wrapped in a RuntimeException before the log is sent.
                extraObject = new JSONObject();
                try {
                    extraObject.put("errorCode", errorCode);
                    extraObject.put("errorMsg", msg);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                adLogListener.sendADLog(mConfig.sceneId,
                        mConfig.platform,
                        mConfig.adStyle,
                        ADAction.PRE_LOAD_FAIL,
                        "",
                        extraObject.toString());
            }
        }
    };
}
