/*
 * Loads interstitial ads for a scene by trying ad platforms one at a time in the scene's
 * configured sort order, through two separate chains: one preloads and one loads and shows. Each
 * entry point builds an ADConfig, resets its index and starts preLoadNext or loadNext. Each step
 * takes the platform at the index, advances the index, and sets up that platform's registered
 * model on the UI thread before starting the request; a failure callback moves on to the next
 * platform. Results reach the caller through two wrapper listeners, and each model callback is
 * also sent to the ADLogHelper log listener when one is set. Started models are kept in a map
 * keyed by platform, which loading checks for an ad that is already preloaded.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADInteractionExpressListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.model.ADInteractionExpressModel;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialAdLoader extends AdListenerWrappers {

    /**
     * Held weakly so the loader does not keep the activity alive. Both entry points replace it,
     * and both duplicate-call guards compare against it.
     */
    private WeakReference<Activity> activity;
    /**
     * Written inside UI-thread actions and read by loadNext, which can run on the caller's thread,
     * hence the concurrent map.
     */
    private Map<String, ADInteractionExpressModel> expressModels = new ConcurrentHashMap<>();
    /**
     * Holds the load chain's in-progress flag and the caller's delegate; model callbacks are
     * forwarded through it.
     */
    private final AdListenerWrappers.InteractionListenerWrapper interactionListener = new AdListenerWrappers.InteractionListenerWrapper();
    private final AdListenerWrappers.PreLoadAdListenerWrapper preLoadListener = new AdListenerWrappers.PreLoadAdListenerWrapper();
    /**
     * Set by loadNext from the sort list, then possibly replaced by a platform that already has a
     * preloaded ad.
     */
    private String currentPlatform;
    /**
     * Position of the next sort-list entry for the preload chain. It is advanced before the
     * request starts, so a failure callback can compare it to the size to tell whether any
     * platform is left.
     */
    private int preLoadIndex = 0;
    private int loadIndex = 0;

    private Activity getActivity() {
        // Null when no entry point has run yet or the activity has been collected.
        return activity == null ? null : activity.get();
    }

    private Map<String, ADInteractionExpressModel> getExpressModels() {
        // The fallback map is not stored, so anything put into it is not kept.
        return expressModels == null ? new ConcurrentHashMap<>() : expressModels;
    }

    public void preLoadInteractionExpress(Activity activity, String sceneId, PreLoadADListener preLoadADListener) {
        // A repeat call is ignored only while a chain is running for the same activity. A
        // different activity starts a new chain, replacing the delegate, the activity and the
        // shared preLoadIndex.
        if (preLoadListener.isInProgress() && getActivity() == activity) {
            LogUtils.w("正在预加载插屏广告，请勿重复预加载插屏广告");
            return;
        }
        preLoadListener.markInProgress();
        // The delegate is set before any early return, so the -300 report below reaches this
        // caller.
        preLoadListener.setDelegate(preLoadADListener);
        LogUtils.d("准备预加载插屏广告");
        this.activity = new WeakReference<>(activity);
        ADConfig adConfig = buildConfig(sceneId);
        // buildConfig does not set the scene id, and each step's ADOnlineConfig reads it from
        // here.
        adConfig.setSceneId(sceneId);
        if (adConfig.size() == 0) {
            LogUtils.e("插屏广告配置为空");
            // -300 marks a scene with no interstitial config, distinct from the -100 reported when
            // every platform has been tried.
            preLoadListener.onLoadFailure(-300, "当前广告配置为空");
            return;
        }
        // Each call starts again from the highest-priority platform.
        preLoadIndex = 0;
        preLoadNext(adConfig);
    }

    private void preLoadNext(final ADConfig adConfig) {
        Activity activity = getActivity();
        // Reached when the remaining entries were all skipped. For example, with sort list ["",
        // "x"] and no model registered for x, both entries are skipped, the index reaches 2, and
        // -100 is reported.
        if (preLoadIndex >= adConfig.size()) {
            LogUtils.e("插屏广告配置全部尝试加载完毕");
            preLoadListener.onLoadFailure(-100, "全部类型广告已尝试加载完毕");
            return;
        }
        final String platform = adConfig.getSortList().get(preLoadIndex);
        preLoadIndex++;
        // An empty name, or a platform with no registered model, falls through to the recursive
        // call at the end, which moves synchronously to the next entry.
        if (!TextUtils.isEmpty(platform)) {
            LogUtils.d("尝试加载插屏广告：" + platform);
            ADInteractionExpressModel model = InteractionModelRegistry.getInstance().getModel(platform);
            if (model != null) {
                // The local activity is captured strongly by the action, so it stays reachable
                // until the action runs on the UI thread.
                Run.onUiAsync(new Action() {
                    @Override
                    public void call() {
                        final ADOnlineConfig onlineConfig = new ADOnlineConfig();
                        // APP ID
                        onlineConfig.appId = adConfig.getAppId(platform);
                        // APP KEY
                        onlineConfig.appKey = adConfig.getAppKey(platform);
                        // 广告位
                        onlineConfig.adId = adConfig.getAdId(platform);
                        // ID
                        onlineConfig.sceneId = adConfig.getSceneId();
                        // PLATFORM
                        onlineConfig.platform = adConfig.getPlatform(platform);
                        // 广告类型
                        onlineConfig.adStyle = ADStyle.AD_INTERSTITIAL;
                        // The model is configured with this platform's app id, key and ad id
                        // before its request starts.
                        model.initConfig(onlineConfig);
                        // Stored before the request so that loadNext can later find this model by
                        // platform.
                        getExpressModels().put(platform, model);
                        model.preLoadInteractionExpressAD(activity, new ADPreLoadListener() {
                            // The config built for this attempt, used to tag every log event the
                            // callbacks send.
                            private final ADOnlineConfig current = onlineConfig;

                            @Override
                            public void onADPreWillLoad() {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.PRE_LOAD, "", "");
                                }
                            }

                            @Override
                            public void onADPerLoadSuccess() {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.PRE_LOAD_SUCCESS, "", "");
                                }
                                // Success ends the chain; no further platforms are tried.
                                preLoadListener.onLoadSuccess();
                            }

                            @Override
                            public void onADPerLoadFailure(int errorCode, String message) {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    JSONObject logJson = new JSONObject();
                                    try {
                                        logJson.put("errorCode", errorCode);
                                        logJson.put("errorMsg", message);
                                    } catch (JSONException e) {
                                        // JSONObject.put declares a checked exception; it is
                                        // rethrown unchecked.
                                        throw new RuntimeException(e);
                                    }
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.PRE_LOAD_FAIL, "", logJson.toString());
                                }
                                // When the last entry fails, the caller gets that platform's own
                                // code and message instead of -100. With ["a","b"]: a fails with
                                // preLoadIndex 1 < 2, so b is tried; b fails with 2 >= 2, so b's
                                // error is reported.
                                if (preLoadIndex >= adConfig.size()) {
                                    LogUtils.e("插屏广告配置全部尝试加载完毕");
                                    preLoadListener.onLoadFailure(errorCode, message);
                                    return;
                                }
                                preLoadNext(adConfig);
                            }
                        });
                    }
                });
                return;
            } else {
                LogUtils.e("未完成插屏广告Model初始化: " + platform);
            }
        }
        // Skips to the next sort-list entry after an unusable one.
        preLoadNext(adConfig);
    }

    public void loadInterstitial(Activity activity, String sceneId, InteractionExpressListener interactionExpressListener) {
        // Same guard as preloading, but using the load chain's own in-progress flag.
        if (interactionListener.isInProgress() && getActivity() == activity) {
            LogUtils.w("正在加载插屏广告，请勿重复加载插屏广告");
            return;
        }
        interactionListener.markInProgress();
        interactionListener.setDelegate(interactionExpressListener);
        LogUtils.d("加载插屏广告");
        this.activity = new WeakReference<>(activity);
        ADConfig adConfig = buildConfig(sceneId);
        adConfig.setSceneId(sceneId);
        if (adConfig.size() == 0) {
            LogUtils.e("插屏广告配置为空");
            // Uses the same -300 code for an empty config as the preload chain.
            interactionListener.onError(-300, "当前广告配置为空");
            return;
        }
        // The load chain keeps its own index, independent of preLoadIndex.
        loadIndex = 0;
        loadNext(adConfig);
    }

    private void loadNext(final ADConfig adConfig) {
        Activity activity = getActivity();
        // Unlike preloading, the activity is checked before every attempt, and a released activity
        // ends the chain with -100.
        if (activity == null) {
            LogUtils.e("插屏广告Activity为空");
            interactionListener.onError(-100, "插屏广告Activity被释放");
            return;
        }
        if (loadIndex >= adConfig.size()) {
            LogUtils.e("插屏广告配置全部尝试加载完毕");
            interactionListener.onError(-100, "全部类型广告已尝试加载完毕");
            return;
        }
        // loadIndex advances past this entry even when the loop below picks a preloaded platform
        // instead.
        currentPlatform = adConfig.getSortList().get(loadIndex);
        loadIndex++;
        // Prefer a platform whose ad has already been preloaded
        if (expressModels != null) {
            // ConcurrentHashMap iteration order is not the sort-list order. When several platforms
            // are preloaded, the first one found wins, not the highest-priority one. Only a
            // platform this scene's config lists is taken, so its ids can be looked up.
            for (Map.Entry<String, ADInteractionExpressModel> entry : expressModels.entrySet()) {
                String platform = entry.getKey();
                ADInteractionExpressModel model = entry.getValue();
                // The contains check keeps out platforms preloaded for another scene whose ids
                // this config lacks.
                if (model != null && model.hasPreLoadAD && adConfig.getSortList().contains(platform)) {
                    currentPlatform = platform;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(currentPlatform)) {
            LogUtils.d("尝试加载插屏广告：" + currentPlatform);
            // The model is looked up again from the registry by the chosen name, not taken from
            // the map entry.
            ADInteractionExpressModel model = InteractionModelRegistry.getInstance().getModel(currentPlatform);
            if (model != null) {
                // The action uses the platform chosen here, even if currentPlatform changes before
                // it runs.
                final String platform = currentPlatform;
                Run.onUiAsync(new Action() {
                    @Override
                    public void call() {
                        final ADOnlineConfig onlineConfig = new ADOnlineConfig();
                        // APP ID
                        onlineConfig.appId = adConfig.getAppId(platform);
                        // APP KEY
                        onlineConfig.appKey = adConfig.getAppKey(platform);
                        // 广告位
                        onlineConfig.adId = adConfig.getAdId(platform);
                        // ID
                        onlineConfig.sceneId = adConfig.getSceneId();
                        // PLATFORM
                        onlineConfig.platform = adConfig.getPlatform(platform);
                        // 广告类型
                        onlineConfig.adStyle = ADStyle.AD_INTERSTITIAL;
                        // initConfig runs again even for a preloaded model, giving it this scene's
                        // ids before the load.
                        model.initConfig(onlineConfig);
                        getExpressModels().put(platform, model);
                        model.loadInteractionExpressAD(activity, new ADInteractionExpressListener() {
                            private final ADOnlineConfig current = onlineConfig;

                            @Override
                            public void onAdWillLoad() {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.LOAD, "", "");
                                }
                            }

                            @Override
                            public void onAdLoadSuccess() {
                                // Load success is only logged. The caller is first notified when
                                // the ad shows.
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.LOAD_SUCCESS, "", "");
                                }
                            }

                            @Override
                            public void onAdShowSuccess() {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.SHOW, "", "");
                                }
                                // onShow, onClick and onClose on the wrapper are what the caller's
                                // InteractionExpressListener sees for a successful ad.
                                interactionListener.onShow();
                            }

                            @Override
                            public void onAdLoadFailed(int errorCode, String message) {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    JSONObject logJson = new JSONObject();
                                    try {
                                        logJson.put("errorCode", errorCode);
                                        logJson.put("errorMsg", message);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.LOAD_FAIL, "", logJson.toString());
                                }
                                // Same end rule as preloading. If every entry is used up, this
                                // platform's code and message go to onError; otherwise the next
                                // sort-list entry is tried.
                                if (loadIndex >= adConfig.size()) {
                                    LogUtils.e("插屏广告配置全部尝试加载完毕");
                                    interactionListener.onError(errorCode, message);
                                    return;
                                }
                                loadNext(adConfig);
                            }

                            @Override
                            public void onAdClicked() {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.CLICK, "", "");
                                }
                                interactionListener.onClick();
                            }

                            @Override
                            public void onAdClose() {
                                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                                if (adLogListener != null && current != null) {
                                    adLogListener.sendADLog(current.sceneId, current.platform, current.adStyle,
                                            ADAction.CLOSE, "", "");
                                }
                                // Close is forwarded after it is logged.
                                interactionListener.onClose();
                            }

                        });
                    }
                });
                return;
            } else {
                LogUtils.e("未完成插屏广告Model初始化: " + currentPlatform);
            }
        }
        // Skips an empty or unregistered platform by recursing to the next entry.
        loadNext(adConfig);
    }

    /**
     * Collects the per-platform app id, app key, ad id and platform maps, plus the priority order,
     * for this scene's interstitial style. Each lookup key used later is a sort-list entry.
     */
    private ADConfig buildConfig(String sceneId) {
        Map<String, String> appIdMap = AdConfigParser.getAppIdMap(sceneId, ADStyle.AD_INTERSTITIAL);
        Map<String, String> appKeyMap = AdConfigParser.getAppKeyMap(sceneId, ADStyle.AD_INTERSTITIAL);
        Map<String, String> adIdMap = AdConfigParser.getAdIdMap(sceneId, ADStyle.AD_INTERSTITIAL);
        Map<String, String> platformMap = AdConfigParser.getPlatformMap(sceneId, ADStyle.AD_INTERSTITIAL);
        List<String> sortList = AdConfigParser.getSortList(sceneId, ADStyle.AD_INTERSTITIAL);
        return new ADConfig().setPlatformList(sortList).setAppId(appIdMap).setAppKey(appKeyMap).setAdId(adIdMap).setPlatform(platformMap);
    }


}
