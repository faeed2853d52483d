/*
 * Loads a splash ad by trying platforms one after another in the configured sort order. Both load
 * methods reset the shared state, build an ADConfig for the scene and call loadNext, which posts a
 * SplashLoadTask for the next platform that has a registered model. SplashEventListener reports
 * each attempt's outcome and calls loadNext again after a failure until the list runs out. The
 * activity and container are held weakly, and a 15-second timer restarted for each attempt ends
 * the whole load with an error unless a platform callback cancels it first.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.model.ADSplashModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdLoader extends AdListenerWrappers {

    /**
     * Wraps the caller's SplashListener; its in-progress flag decides whether a new load call is
     * accepted.
     */
    public final AdListenerWrappers.SplashListenerWrapper callbacks = new AdListenerWrappers.SplashListenerWrapper();

    public final int timeoutMillis = 15 * 1000;

    public volatile Timer timeoutTimer;

    public Map<String, ADSplashModel> splashModels;

    public WeakReference<Activity> activity;

    public WeakReference<ViewGroup> container;

    /**
     * Position in the sort list of the next platform to try; it is advanced before the model
     * lookup, so while an attempt runs it already points past that attempt's platform.
     */
    public int loadIndex = 0;


    public final void startTimeout() {
        // Cancelling first leaves at most one pending timer per loader and gives each attempt the
        // full 15 seconds.
        cancelTimeout();
        // 超时后回调加载失败
        timeoutTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the error is posted to the UI
                // thread; it ends the whole load rather than moving on to the next platform.
                Run.onUiAsync(() -> {
                    cancelTimeout();
                    callbacks.onError(-500, "开屏广告加载超时");
                });
            }
        };
        timeoutTimer.schedule(timeoutTask, timeoutMillis);
    }

    public final Map<String, ADSplashModel> getSplashModels() {
        // Before the first load this returns a new empty map on every call, so entries put into it
        // are not kept.
        return splashModels == null ? new HashMap<>() : splashModels;
    }

    public final Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public final ViewGroup getContainer() {
        return container == null ? null : container.get();
    }

    /**
     * With no container set, or one that belongs to another activity, this adds a full-size
     * FrameLayout to the activity's content view. It returns null when there is no activity.
     */
    public ViewGroup ensureContainer() {
        Activity activity = getActivity();
        if (activity != null) {
            ViewGroup container = getContainer();
            if (container == null || container.getContext() != activity) {
                container = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                contentView.addView(container, params);
            }
            return container;
        }
        return null;
    }

    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = null;
    }

    public final ADConfig buildConfig(String sceneId) {
        Map<String, String> appIdMap = AdConfigParser.getAppIdMap(sceneId, ADStyle.AD_SPLASH);
        Map<String, String> appKeyMap = AdConfigParser.getAppKeyMap(sceneId, ADStyle.AD_SPLASH);
        Map<String, String> adIdMap = AdConfigParser.getAdIdMap(sceneId, ADStyle.AD_SPLASH);
        Map<String, String> platformMap = AdConfigParser.getPlatformMap(sceneId, ADStyle.AD_SPLASH);
        List<String> sortList = AdConfigParser.getSortList(sceneId, ADStyle.AD_SPLASH);

        return new ADConfig().setPlatformList(sortList).setAppId(appIdMap).setAppKey(appKeyMap).setAdId(adIdMap).setPlatform(platformMap);
    }

    public void loadSplash(Activity activity, String sceneId, SplashListener callback) {
        // Proceeds when callbacks.isInProgress() is false or the activity differs from the last one.
        // Otherwise the call only logs a warning.
        if (!callbacks.isInProgress() || getActivity() != activity) {
            // 允许在不同Activity上加载
            callbacks.markInProgress();
            callbacks.setDelegate(callback);
            LogUtils.d("加载开屏广告");
            this.splashModels = new HashMap<>();
            this.activity = new WeakReference<>(activity);
            // The right side runs before the field is replaced, so ensureContainer still sees the
            // previous container and reuses it when it belongs to this same activity.
            this.container = new WeakReference<>(ensureContainer());
            ADConfig config = buildConfig(sceneId);
            config.setSceneId(sceneId);
            // An empty config reports -300 at once, before any timer is started.
            if (config.size() == 0) {
                LogUtils.e("开屏广告配置为空");
                callbacks.onError(-300, "当前广告配置为空");
                return;
            }
            this.loadIndex = 0;
            loadNext(config);
            return;
        }
        LogUtils.w("正在加载开屏广告，请勿重复加载开屏广告");
    }

    /**
     * Same flow as loadSplash, except the caller's container is used as given; if it is null,
     * loadNext stops with the -100 error.
     */
    public void loadSplashInView(Activity activity, ViewGroup container, String sceneId, SplashListener callback) {
        if (!callbacks.isInProgress() || getActivity() != activity) {
            // 允许在不同Activity上加载
            callbacks.markInProgress();
            callbacks.setDelegate(callback);
            LogUtils.d("加载开屏广告");
            this.splashModels = new HashMap<>();
            this.activity = new WeakReference<>(activity);
            this.container = new WeakReference<>(container);
            ADConfig config = buildConfig(sceneId);
            config.setSceneId(sceneId);
            if (config.size() == 0) {
                LogUtils.e("开屏广告配置为空");
                callbacks.onError(-300, "当前广告配置为空");
                return;
            }
            this.loadIndex = 0;
            loadNext(config);
            return;
        }
        LogUtils.w("正在加载开屏广告，请勿重复加载开屏广告");
    }

    public final void loadNext(ADConfig config) {
        Activity activity = getActivity();
        ViewGroup container = getContainer();
        // Either weak reference may have been cleared between attempts, so this is checked on
        // every step.
        if (activity == null || container == null) {
            LogUtils.e("Activity/ViewGroup为空");
            callbacks.onError(-100, "开屏广告Activity/ViewGroup被释放");
            return;
        }
        if (loadIndex >= config.size()) {
            LogUtils.e("开屏广告配置全部尝试加载完毕");
            callbacks.onError(-100, "全部类型广告已尝试加载完毕");
            return;
        }
        String platform = config.getSortList().get(loadIndex);
        // Entries are skipped by recursion, so the index also counts empty names and platforms
        // without a registered model. Example with config.size() of 2 and sort list ["", "a"]
        // where a has a model: index 0 is skipped, index 1 posts a task and leaves loadIndex at 2.
        loadIndex++;
        if (!TextUtils.isEmpty(platform)) {
            ADSplashModel model = SplashModelFactory.getInstance().getModel(platform);
            if (model != null) {
                // The task runs later on the UI thread, so loadNext returns before the platform
                // starts; its result comes back through SplashEventListener.
                Run.onUiAsync(new SplashLoadTask(this, config, platform, model, activity, container));
                return;
            }
            LogUtils.e("未完成开屏 Model初始化: " + platform);
        }
        loadNext(config);
    }

}
