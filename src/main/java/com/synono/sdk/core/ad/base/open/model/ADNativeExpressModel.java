/*
 * Base for native express ad models. Both entry points are final: each weakly stores the Activity
 * and the container ViewGroup, then calls the subclass's abstract load or preload. The subclass
 * reads these back through getValidActivity and getValidViewGroup, which return null once the
 * screen is collected. mPreLoadADListener reports preload start, success and failure to the
 * registered log listener, using the scene, platform and style held in mConfig.
 */
package com.synono.sdk.core.ad.base.open.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADNativeExpressListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.model.base.ADBaseModel;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流模型基类
 *
 */
public abstract class ADNativeExpressModel extends ADBaseModel {

    /**
     * Public flag that starts false; nothing in this class sets or checks it.
     */
    public boolean hasPreLoadAD = false;

    /**
     * 抽象方法：加载信息流广告
     */
    public abstract void loadNativeExpress(ADNativeExpressListener adNativeExpressListener);

    /**
     * 抽象方法：预加载信息流广告
     */
    public abstract void preLoadNativeExpress(ADPreLoadListener adPreLoadListener);

    /**
     * 加载信息流广告
     */
    public final void loadNativeExpressAD(Activity activity, ViewGroup viewGroup, ADNativeExpressListener adNativeExpressListener) {
        // Both references are replaced on every call, so a later load or preload overwrites the
        // Activity and container seen by any earlier one still running.
        mActivity = new WeakReference<>(activity);
        mViewGroup = new WeakReference<>(viewGroup);
        this.loadNativeExpress(adNativeExpressListener);
    }

    /**
     * 预加载信息流广告
     */
    public final void preLoadNativeExpressAD(Activity activity, ViewGroup viewGroup, ADPreLoadListener adPreLoadListener) {
        mActivity = new WeakReference<>(activity);
        mViewGroup = new WeakReference<>(viewGroup);
        this.preLoadNativeExpress(adPreLoadListener);
    }

    /**
     * 广告预加载监听
     */
    public ADPreLoadListener mPreLoadADListener = new ADPreLoadListener() {
        // The log listener is fetched again on each callback, and the event is dropped without
        // error when none is registered.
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
            // The payload holds errorCode and errorMsg; for example, errorCode 3 with msg timeout
            // yields those two keys. A JSONException becomes a RuntimeException thrown to whoever
            // invoked the callback.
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
