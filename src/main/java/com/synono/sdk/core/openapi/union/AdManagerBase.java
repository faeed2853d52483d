/*
 * Each construction loads the ad plugin by class name through PluginFactory. If the plugin can log
 * ad events, every event goes to GameReporter with the style code as text and the action name, and
 * the lambda's param argument is dropped. Subclasses call checkListeners before using adProxy so
 * that a missing plugin becomes -1 failures rather than silence.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;
import com.synono.sdk.core.openapi.base.open.proxy.ADLogProxy;
import com.synono.sdk.core.openapi.base.open.proxy.ADProxy;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

/**
 * Base of the ads manager: makes the ad plugin and hands each ad event to the ad report.
 */
public abstract class AdManagerBase extends GameSdkBase implements ADProxy {

    /**
     * Public and mutable; it stays null when the plugin class cannot be created, which is exactly
     * what checkListeners tests.
     */
    public ADProxy adProxy;

    public AdManagerBase() {
        adProxy = (ADProxy) PluginFactory.newPlugin("com.synono.sdk.core.plugin.ADPlugin");
        // A null plugin is only logged; construction still succeeds, so the failure shows up later
        // through checkListeners.
        if (adProxy == null) {
            LogUtils.e("fail to new plugin: com.synono.sdk.core.plugin.ADPlugin");
        } else if (adProxy instanceof ADLogProxy) {
            ((ADLogProxy) adProxy).onADLogListener((sceneId, platform, adStyle, adAction, param, extraJson) ->
                    GameReporter.getInstance().reportAd(obtainApplication(), sceneId, platform,
                            String.valueOf(adStyle.code), adAction.name, extraJson));
        }
    }

    /**
     * With no ad plugin, the given listener gets -1 and false is returned.
     */
    public boolean checkListeners(ADBaseListener adBaseListener, PreLoadADListener preLoadADListener) {
        if (adProxy == null) {
            LogUtils.e("暂无法处理该请求，广告系统未完成初始化！");
            // Each non-null listener is told, so a caller that passes both gets two failure
            // callbacks.
            if (adBaseListener != null) {
                adBaseListener.onError(-1, "暂无法处理该请求，广告系统未完成初始化！");
            }
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "暂无法处理该请求，广告系统未完成初始化！");
            }
            return false;
        }
        return true;
    }
}
