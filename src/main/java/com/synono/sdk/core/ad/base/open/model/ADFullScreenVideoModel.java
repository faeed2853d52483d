/*
 * Base for full-screen video ad models. Each public entry point weakly stores the given Activity
 * in the inherited mActivity and then hands off to the subclass's abstract load or preload.
 * mPreLoadADListener turns preload lifecycle callbacks into log events tagged with the scene,
 * platform and style from mConfig. initConfig must therefore have run before any callback fires
 * while a log listener is registered.
 */
package com.synono.sdk.core.ad.base.open.model;

import android.app.Activity;

import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADFullScreenVideoListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏视频模型基类
 *
 */
public abstract class ADFullScreenVideoModel extends ADBaseModel {

    /**
     * Public and false at start; no method of this class reads or changes it.
     */
    public boolean hasPreLoadVideoAD = false;

    /**
     * 抽象方法：加载全屏视频
     */
    public abstract void loadFullScreenVideo(ADFullScreenVideoListener adFullScreenVideoListener);
    /**
     * 抽象方法：预加载全屏视频
     */
    public abstract void preLoadFullScreenVideo(ADPreLoadListener adPreLoadListener);

    /**
     * 加载全屏视频
     */
    public final void loadFullScreenVideoAD(Activity activity, ADFullScreenVideoListener adFullScreenVideoListener) {
        // Stored before the abstract call so the subclass can already fetch the Activity through
        // getValidActivity while loading.
        mActivity = new WeakReference<>(activity);
        this.loadFullScreenVideo(adFullScreenVideoListener);
    }

    /**
     * 预加载全屏视频
     */
    public void preLoadFullScreenVideo(Activity activity, ADPreLoadListener adPreLoadListener) {
        // Unlike loadFullScreenVideoAD, this overload is not final, so a subclass may override it.
        // It shares its name with the abstract one-argument preload and is told apart only by its
        // parameters.
        mActivity = new WeakReference<>(activity);
        this.preLoadFullScreenVideo(adPreLoadListener);
    }

    /**
     * 广告预加载监听
     */
    public ADPreLoadListener mPreLoadADListener = new ADPreLoadListener() {
        // The anonymous class reads mConfig when a callback runs, not when the field is built, so
        // an initConfig call made after construction is still seen.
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
            // With a log listener present, errorCode 3 and msg timeout give an object with those
            // two keys as the extra string; a JSONException is rethrown unchecked and no log is
            // sent.
            JSONObject extraObject;
            ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
            if (adLogListener != null) {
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
