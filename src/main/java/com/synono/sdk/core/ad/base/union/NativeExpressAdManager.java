/*
 * Runs native template ads for a scene by trying each platform in the scene's sorted list, one at
 * a time, until one succeeds or the list runs out. Two separate chains exist: preLoadNativeExpress
 * walks the list with preLoadIndex and reports through preLoadCallback, and loadNativeExpress
 * walks it with loadIndex and reports through the listener field. Each step builds a task that
 * Run.onUiAsync runs; the task configures a model and starts the ad, and its listener either stops
 * the chain or calls back into preLoadNext or loadNext for the next platform. The activity and
 * container are stored per scene, but the indices, currentPlatform and listener are shared by all
 * scenes on one manager. hideNativeExpress later finds the model that the load registered under
 * currentPlatform and destroys it.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADNativeExpressListener;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.model.ADNativeExpressModel;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生模板ad融合层
 */
public class NativeExpressAdManager extends AdListenerWrappers {
    /**
     * Per-scene state, keyed by sceneId. The activity and container are held weakly, so a finished
     * activity can go and its scene then reads null.
     */
    public Map<String, WeakReference<Activity>> activities = new ConcurrentHashMap<>();
    public Map<String, WeakReference<ViewGroup>> containers = new ConcurrentHashMap<>();
    /**
     * Models keyed by sort-list platform key, filled by both task types when they run; a key is
     * overwritten when that platform is tried again.
     */
    public Map<String, ADNativeExpressModel> models = new ConcurrentHashMap<>();
    /**
     * The caller's listener for the current load; it is replaced by each loadNativeExpress call
     * and set to null after onError or onClose, so later callbacks from that load reach no one.
     */
    public NativeExpressListener listener;
    /**
     * Set by loadNext to the platform being tried; hideNativeExpress uses it to choose which model
     * to hide.
     */
    public String currentPlatform;
    /**
     * Receives the preload chain's single result, success or failure, and forwards it to the
     * delegate set in preLoadNativeExpress.
     */
    public final PreLoadAdListenerWrapper preLoadCallback = new PreLoadAdListenerWrapper();

    /**
     * Position of the next platform to try in the sort list; each chain resets its own index to 0
     * on a new request and bumps it before the platform is tried, so after the n-th attempt it
     * equals n.
     */
    public int preLoadIndex = 0;
    public int loadIndex = 0;

    /**
     * Static forwarders that let the nested task and listener classes read the manager's state and
     * drive the next step.
     */
    public static int getPreLoadIndex(NativeExpressAdManager manager) {
        return manager.preLoadIndex;
    }

    public static String getCurrentPlatform(NativeExpressAdManager manager) {
        return manager.currentPlatform;
    }

    public static Map getModels(NativeExpressAdManager manager) {
        return manager.getModels();
    }

    public static int getLoadIndex(NativeExpressAdManager manager) {
        return manager.loadIndex;
    }

    public static void loadNext(NativeExpressAdManager manager, String sceneId, ADConfig config) {
        manager.loadNext(sceneId, config);
    }

    public static void preLoadNext(NativeExpressAdManager manager, String sceneId, ADConfig config) {
        manager.preLoadNext(sceneId, config);
    }

    /**
     * Null both when the scene has no entry and when the weakly held view has been collected.
     */
    public final ViewGroup getContainer(String sceneId) {
        WeakReference<ViewGroup> container = containers.get(sceneId);
        return container == null ? null : container.get();
    }

    public final Activity getActivity(String sceneId) {
        WeakReference<Activity> activity = activities.get(sceneId);
        return activity == null ? null : activity.get();
    }

    /**
     * Returns a fresh empty map, not stored in the field, when models is null.
     */
    public final Map<String, ADNativeExpressModel> getModels() {
        return this.models == null ? new ConcurrentHashMap<>() : this.models;
    }

    /**
     * One step of the preload chain: it picks the platform at preLoadIndex and either starts it or
     * moves straight on. Unlike loadNext it does not check that the activity and container are
     * still alive.
     */
    public final void preLoadNext(String sceneId, ADConfig config) {
        Activity activity = getActivity(sceneId);
        ViewGroup container = getContainer(sceneId);
        // Ends the chain once every index has been used; for a list of 3 this happens on the
        // fourth call, when preLoadIndex is 3.
        if (preLoadIndex >= config.size()) {
            LogUtils.e("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u5168\u90e8\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
            preLoadCallback.onLoadFailure(-100, "\u5168\u90e8\u7c7b\u578b\u5e7f\u544a\u5df2\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
            return;
        }
        // The index is bumped before the platform starts, so a failure callback that calls
        // preLoadNext moves on to the next entry. getSortList() is read up to config.size(), so
        // the two must agree.
        String platform = config.getSortList().get(preLoadIndex);
        preLoadIndex++;
        if (!TextUtils.isEmpty(platform)) {
            LogUtils.i("\u5c1d\u8bd5\u9884\u52a0\u8f7d\u539f\u751f\u6a21\u677f\u5e7f\u544a\uff1a" + platform);
            ADNativeExpressModel nativeExpressModel = AdModelManager.getInstance().getNativeExpressModel(platform);
            // The chain goes no further here; it resumes only from the task's failure callback.
            if (nativeExpressModel != null) {
                Run.onUiAsync(new PreLoadTask(this, config, platform, nativeExpressModel, sceneId, activity, container));
                return;
            }
            LogUtils.d("\u672a\u5b8c\u6210NativeExpress Model\u521d\u59cb\u5316: " + platform);
        }
        // Skips an empty key or a platform with no model yet. Each recursion has already bumped
        // the index, so the depth is at most config.size().
        preLoadNext(sceneId, config);
    }

    /**
     * Collects the scene's native-express settings from AdConfigParser into a single ADConfig: one
     * map each for appId, appKey, adId and platform name, keyed by platform key, plus the sorted
     * list of keys that sets the try order.
     */
    public final ADConfig buildConfig(String sceneId) {
        Map<String, String> appIdMap = AdConfigParser.getAppIdMap(sceneId, ADStyle.AD_NATIVE_EXPRESS);
        Map<String, String> appKeyMap = AdConfigParser.getAppKeyMap(sceneId, ADStyle.AD_NATIVE_EXPRESS);
        Map<String, String> adIdMap = AdConfigParser.getAdIdMap(sceneId, ADStyle.AD_NATIVE_EXPRESS);
        Map<String, String> platformMap = AdConfigParser.getPlatformMap(sceneId, ADStyle.AD_NATIVE_EXPRESS);
        List<String> platformList = AdConfigParser.getSortList(sceneId, ADStyle.AD_NATIVE_EXPRESS);
        return new ADConfig().setPlatformList(platformList).setAppId(appIdMap).setAppKey(appKeyMap).setAdId(adIdMap).setPlatform(platformMap);
    }

    /**
     * Returns null when no activity is stored for the scene. An existing container for the scene
     * is reused while it belongs to that activity, so the size given to later calls is ignored. A new container sits at bottom
     * centre of android.R.id.content, with x as the left margin and y as the bottom margin, in
     * pixels. For example, x=0, y=20 places it centred, 20px above the bottom.
     */
    public ViewGroup createContainer(String sceneId, final ADSize adSize) {
        final Activity activity = getActivity(sceneId);
        if (activity == null) {
            return null;
        }
        ViewGroup container = getContainer(sceneId);
        if (container != null && container.getContext() == activity) {
            return container;
        }
        // The new container is not stored here; both entry points wrap the returned value into
        // containers themselves.
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup decorView = activity.findViewById(android.R.id.content);
        frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameLayoutParams.leftMargin = adSize.getX();
        frameLayoutParams.bottomMargin = adSize.getY();
        decorView.addView(container, frameLayoutParams);
        return container;
    }

    /**
     * 隐藏原生模板广告
     */
    public void hideNativeExpress(final Activity activity, final String sceneId) {
        LogUtils.d("\u9690\u85cf\u539f\u751f\u6a21\u677f\u5e7f\u544a");
        final ViewGroup container = getContainer(sceneId);
        // With no platform ever loaded there is nothing to hide, and even the container is left as
        // it is.
        if (TextUtils.isEmpty(this.currentPlatform)) {
            return;
        }
        // The model is looked up now, before the action runs, so a later load that changes
        // currentPlatform does not change which model this hide destroys.
        final ADNativeExpressModel nativeModel = getModels().get(this.currentPlatform);
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (nativeModel != null) {
                    ADOnlineConfig adOnlineConfig = nativeModel.getConfig();
                    ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                    if (adOnlineConfig != null && adLogListener != null) {
                        adLogListener.sendADLog(sceneId,
                                adOnlineConfig.platform,
                                ADStyle.AD_NATIVE_EXPRESS,
                                ADAction.HIDE,
                                "", "");
                    }
                }
                // The container's child views are removed, but the container stays in the content
                // view, so createContainer can reuse it for the same activity.
                if (container != null) {
                    container.removeAllViews();
                }
                if (nativeModel != null) {
                    nativeModel.destroy(sceneId);
                }
            }
        });
    }

    /**
     * 预加载原生模板广告
     */
    public void preLoadNativeExpress(Activity activity,
                        final ADSize adSize,
                        String sceneId, PreLoadADListener preLoadADListener) {
        // A second request is dropped only while one is in progress for the same stored activity;
        // a different activity starts a new chain and replaces the scene's state.
        if (preLoadCallback.isInProgress() && getActivity(sceneId) == activity) {
            LogUtils.w("\u6b63\u5728\u9884\u52a0\u8f7d\u539f\u751f\u6a21\u677f\u5e7f\u544a\uff0c\u8bf7\u52ff\u91cd\u590d\u9884\u52a0\u8f7d\u539f\u751f\u6a21\u677f\u5e7f\u544a");
            return;
        }
        // The progress mark and delegate are set before any early return, so the empty-config
        // failure below still reaches this call's listener.
        preLoadCallback.markInProgress();
        preLoadCallback.setDelegate(preLoadADListener);
        LogUtils.d("\u51c6\u5907\u9884\u52a0\u8f7d\u539f\u751f\u6a21\u677f\u5e7f\u544a");
        // The activity must be stored before createContainer, which looks it up by sceneId. A null
        // sceneId makes these puts throw.
        activities.put(sceneId, new WeakReference<Activity>(activity));
        containers.put(sceneId, new WeakReference<>(createContainer(sceneId, adSize)));
        ADConfig adConfig = buildConfig(sceneId);
        adConfig.setSceneId(sceneId);
        adConfig.setADSize(adSize);
        // An empty configuration fails with code -300 and preLoadIndex is left as it was.
        if (adConfig.size() == 0) {
            LogUtils.d("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a");
            preLoadCallback.onLoadFailure(-300, "\u5f53\u524d\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a");
            return;
        }
        // Reset only after the config is known to be non-empty, so each new request starts from
        // the first platform.
        preLoadIndex = 0;
        preLoadNext(sceneId, adConfig);
    }

    /**
     * 加载原生模板广告
     */
    public void loadNativeExpress(Activity activity, final ADSize adSize, String sceneId, NativeExpressListener listener) {
        LogUtils.d("\u52a0\u8f7d\u539f\u751f\u6a21\u677f\u5e7f\u544a");
        // Replaces any earlier listener, so callbacks still coming from a previous load are
        // delivered to this one.
        this.listener = listener;
        // A null activity is stored as a cleared reference; createContainer then returns null and,
        // given a non-empty config, loadNext fails with -100 at once.
        activities.put(sceneId, new WeakReference<Activity>(activity));
        containers.put(sceneId, new WeakReference<ViewGroup>(createContainer(sceneId, adSize)));
        ADConfig adConfig = buildConfig(sceneId);
        adConfig.setSceneId(sceneId);
        adConfig.setADSize(adSize);
        // An empty configuration is reported with -300 and the listener is dropped, so nothing
        // else reaches it from this call.
        if (adConfig.size() == 0) {
            LogUtils.d("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a");
            if (this.listener != null) {
                this.listener.onError(-300, "\u5f53\u524d\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a");
                this.listener = null;
            }
            return;
        }
        // loadIndex is shared, so a load for another scene that starts meanwhile restarts the same
        // counter.
        loadIndex = 0;
        loadNext(sceneId, adConfig);
    }

    /**
     * One step of the load chain. It stops with -100 if the scene's activity or container is gone,
     * or if every index has been used; otherwise it starts one platform and waits for its
     * callback.
     */
    public final void loadNext(String sceneId, ADConfig config) {
        Activity activity = getActivity(sceneId);
        ViewGroup container = getContainer(sceneId);
        // Checked on every step, so a chain that outlives its activity ends with an error rather
        // than loading into a dead view.
        if (activity == null || container == null) {
            LogUtils.e("\u5e7f\u544aActivity/ViewGroup\u88ab\u91ca\u653e");
            if (listener != null) {
                listener.onError(-100, "\u5e7f\u544aActivity/ViewGroup\u88ab\u91ca\u653e");
                listener = null;
            }
            return;
        }

        if (loadIndex >= config.size()) {
            LogUtils.e("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u5168\u90e8\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
            if (listener != null) {
                listener.onError(-100, "\u5168\u90e8\u7c7b\u578b\u5e7f\u544a\u5df2\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
                listener = null;
            }
            return;
        }

        // The index moves forward even when the loop below switches to another platform, so each
        // step uses up one slot of the list.
        final String platform = config.getSortList().get(loadIndex);
        loadIndex++;
        currentPlatform = platform;

        // 优先使用已有预加载广告的平台
        if (models != null) {
            // A preloaded model wins over the list order: with sort list [A, B], loadIndex 0 and a
            // stored model for B whose hasPreLoadAD is set, B is loaded and loadIndex becomes 1.
            // The map's iteration order, not the sort order, decides among several preloaded
            // models.
            for (Map.Entry<String, ADNativeExpressModel> entry : models.entrySet()) {
                String key = entry.getKey();
                ADNativeExpressModel model = entry.getValue();
                if (model != null && model.hasPreLoadAD && config.getSortList().contains(key)) {
                    currentPlatform = key;
                    break;
                }
            }
        }

        // Reached only when the listed entry is empty and no preloaded model was found; the
        // recursion moves on because the index is already bumped.
        if (TextUtils.isEmpty(currentPlatform)) {
            loadNext(sceneId, config);
            return;
        }
        LogUtils.i("\u5c1d\u8bd5\u52a0\u8f7d\u539f\u751f\u6a21\u677f\u5e7f\u544a\uff1a" + currentPlatform);
        ADNativeExpressModel nativeExpressModel = AdModelManager.getInstance().getNativeExpressModel(currentPlatform);
        if (nativeExpressModel != null) {
            // The task takes currentPlatform when it is built, so a later change does not reach it.
            Run.onUiAsync(new LoadTask(this, config, nativeExpressModel, sceneId, activity, container));
        } else {
            LogUtils.d("\u672a\u5b8c\u6210NativeExpress Model\u521d\u59cb\u5316: " + currentPlatform);
            // A platform with no model is skipped straight away, with no error sent to the caller.
            loadNext(sceneId, config);
        }
    }

    /**
     * Preloads one platform: it is given the platform key, so it does not depend on
     * currentPlatform.
     */
    public static class PreLoadTask implements Action {
        public final Activity activity;
        public final ADConfig config;
        public final ViewGroup container;
        public final ADNativeExpressModel model;
        public final String platform;
        public final String sceneId;
        public final NativeExpressAdManager manager;

        public PreLoadTask(NativeExpressAdManager manager, ADConfig adConfig, String platform, ADNativeExpressModel adNativeExpressModel, String sceneId, Activity activity, ViewGroup viewGroup) {
            this.manager = manager;
            config = adConfig;
            this.platform = platform;
            model = adNativeExpressModel;
            this.sceneId = sceneId;
            this.activity = activity;
            container = viewGroup;
        }

        @Override
        public void call() {
            // Every per-platform value is looked up by the sort-list key; sceneId and ad size come
            // from the fields set on the config by preLoadNativeExpress.
            ADOnlineConfig adOnlineConfig = new ADOnlineConfig();
            adOnlineConfig.appId = config.getAppId(platform);
            adOnlineConfig.appKey = config.getAppKey(platform);
            adOnlineConfig.adId = config.getAdId(platform);
            adOnlineConfig.sceneId = config.getSceneId();
            adOnlineConfig.adSize = config.getAdSize();
            adOnlineConfig.platform = config.getPlatform(platform);
            adOnlineConfig.adStyle = ADStyle.AD_NATIVE_EXPRESS;
            this.model.initConfig(adOnlineConfig);
            // Registered before the preload starts, so loadNext's scan can find the model and
            // check hasPreLoadAD.
            NativeExpressAdManager.getModels(manager).put(platform, this.model);
            // The listener holds this task, which gives it the manager, the config and the scene
            // it needs to continue the chain.
            this.model.preLoadNativeExpressAD(activity, container, new PreLoadListener(this, adOnlineConfig));
        }

        /**
         * Turns one platform's preload callbacks into log events and into the next step of the
         * chain.
         */
        public static class PreLoadListener implements ADPreLoadListener {
            public ADOnlineConfig config;
            public final PreLoadTask task;

            public PreLoadListener(PreLoadTask task, ADOnlineConfig adOnlineConfig) {
                this.task = task;
                config = adOnlineConfig;
            }

            @Override
            public void onADPerLoadFailure(int errorCode, String errorMsg) {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    // The log payload is a JSON object; errorCode 5 with message "x" gives
                    // {"errorCode":5,"errorMsg":"x"}.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errorCode", errorCode);
                        jsonObject.put("errorMsg", errorMsg);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PRE_LOAD_FAIL, "", jsonObject.toString());
                }

                // After the last platform fails, the platform's own code and message go to
                // preLoadCallback instead of preLoadNext's -100 message; with a list of 2,
                // preLoadIndex is 2 when the second one fails.
                if (NativeExpressAdManager.getPreLoadIndex(task.manager) >= task.config.size()) {
                    LogUtils.e("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u5168\u90e8\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
                    task.manager.preLoadCallback.onLoadFailure(errorCode, errorMsg);
                } else {
                    NativeExpressAdManager.preLoadNext(task.manager, task.sceneId, task.config);
                }
            }

            @Override
            public void onADPerLoadSuccess() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(
                            config.sceneId,
                            config.platform,
                            config.adStyle, ADAction.PRE_LOAD_SUCCESS, "", "");
                }

                // Success ends the chain, because the next platform is only tried from a failure
                // callback.
                task.manager.preLoadCallback.onLoadSuccess();
            }

            @Override
            public void onADPreWillLoad() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.PRE_LOAD, "", "");
                }
            }
        }
    }

    /**
     * Starts one platform's load. Unlike PreLoadTask it is not given the platform: it takes the
     * manager's currentPlatform when it is built and keys every lookup by it.
     */
    public static class LoadTask implements Action {
        public final Activity activity;
        public final ADConfig config;
        public final ViewGroup container;
        public final ADNativeExpressModel model;
        public final String platform;
        public final String sceneId;
        public final NativeExpressAdManager manager;

        public LoadTask(NativeExpressAdManager manager, ADConfig adConfig, ADNativeExpressModel adNativeExpressModel, String sceneId, Activity activity, ViewGroup viewGroup) {
            this.manager = manager;
            config = adConfig;
            model = adNativeExpressModel;
            platform = NativeExpressAdManager.getCurrentPlatform(manager);
            this.sceneId = sceneId;
            this.activity = activity;
            container = viewGroup;
        }

        @Override
        public void call() {
            // The same config build as PreLoadTask, but keyed by the platform taken from the
            // manager when the task was built.
            ADOnlineConfig adOnlineConfig = new ADOnlineConfig();
            adOnlineConfig.appId = config.getAppId(platform);
            adOnlineConfig.appKey = config.getAppKey(platform);
            adOnlineConfig.adId = config.getAdId(platform);
            adOnlineConfig.sceneId = config.getSceneId();
            adOnlineConfig.adSize = config.getAdSize();
            adOnlineConfig.platform = config.getPlatform(platform);
            adOnlineConfig.adStyle = ADStyle.AD_NATIVE_EXPRESS;
            model.initConfig(adOnlineConfig);
            // Registering the model under its platform lets hide() find and destroy it later. Any model
            // already stored under that key is replaced.
            NativeExpressAdManager.getModels(manager).put(platform, this.model);
            // The load then runs inside the model; this listener decides whether the chain goes
            // on.
            model.loadNativeExpressAD(activity, container, new LoadListener(this, adOnlineConfig));
        }

        /**
         * Logs each load event and passes click, show, close and final error to the caller's
         * listener.
         */
        public static class LoadListener implements ADNativeExpressListener {
            public ADOnlineConfig config;
            public final LoadTask task;

            public LoadListener(LoadTask task, ADOnlineConfig adOnlineConfig) {
                this.task = task;
                config = adOnlineConfig;
            }

            @Override
            public void onAdClicked() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.CLICK, "", "");
                }

                // The manager's listener is read when the callback fires, not when the task was
                // built.
                NativeExpressListener listener = task.manager.listener;
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(
                            config.sceneId,
                            config.platform,
                            config.adStyle, ADAction.CLOSE, "", "");
                }

                // Close is the end of a shown ad, so the listener is dropped and no later click or
                // show is delivered.
                NativeExpressListener listener = task.manager.listener;
                if (listener != null) {
                    listener.onClose();
                    task.manager.listener = null;
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errorCode", errorCode);
                        jsonObject.put("errorMsg", errorMsg);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    adLogListener.sendADLog(
                            config.sceneId,
                            config.platform,
                            config.adStyle, ADAction.LOAD_FAIL, "", jsonObject.toString());
                }

                // As in the preload listener, once loadIndex reaches config.size() the platform's
                // own error goes to the caller and the listener is dropped; otherwise loadNext
                // tries the next entry.
                if (NativeExpressAdManager.getLoadIndex(task.manager) >= task.config.size()) {
                    LogUtils.e("\u539f\u751f\u6a21\u677f\u5e7f\u544a\u914d\u7f6e\u5168\u90e8\u5c1d\u8bd5\u52a0\u8f7d\u5b8c\u6bd5");
                    NativeExpressListener listener = task.manager.listener;
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                        task.manager.listener = null;
                    }
                } else {
                    NativeExpressAdManager.loadNext(task.manager, task.sceneId, task.config);
                }
            }

            /**
             * Only logged; the caller hears onShow, not load success, and the chain stops because
             * loadNext is called only on failure.
             */
            @Override
            public void onAdLoadSuccess() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD_SUCCESS, "", "");
                }
            }

            /**
             * Show is passed on without clearing the listener, so click and close can still
             * follow.
             */
            @Override
            public void onAdShowSuccess() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.SHOW, "", "");
                }

                NativeExpressListener listener = task.manager.listener;
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdWillLoad() {
                ADLogListener adLogListener = ADLogHelper.getInstance().getAdLogListener();
                if (adLogListener != null && config != null) {
                    adLogListener.sendADLog(config.sceneId, config.platform, config.adStyle, ADAction.LOAD, "", "");
                }
            }
        }
    }
}
