/*
 * Walks a scene's ordered list of ad keys to preload or show a full-screen video ad, one key at a
 * time, moving to the next key when a key has no model or its attempt fails. Each run builds an
 * ADConfig for the scene, resets its own index and posts a PreLoadAction or LoadAction through
 * Run.onUiAsync. The matching listener later calls back through the static helpers to advance that
 * same index. Preload and load keep separate indexes and callback wrappers, but they share the
 * weak activity and the models map. Both actions fill that map, and loadNext scans it for an ad
 * that is already preloaded.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.model.ADFullScreenVideoModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FullScreenVideoLoader extends AdListenerWrappers {
    /**
     * Held weakly and replaced by each preload or load call, so both flows act on the activity
     * passed to the latest call.
     */
    public  WeakReference<Activity> activity;
    /**
     * Key chosen by the latest loadNext. LoadAction copies it in its constructor, so it must be
     * set before the action is built.
     */
    public  String        currentAdKey;
    /**
     * Keyed by ad key. PreLoadAction and LoadAction both put their model here before starting
     * their ad request.
     */
    public  Map<String, ADFullScreenVideoModel> models       = new ConcurrentHashMap<>();
    /**
     * Next position in the sort list for loading. After each step it points one past the key just
     * tried.
     */
    public  int           loadIndex      = 0;
    public  int           preLoadIndex   = 0;
    public final FullScreenVideoListenerWrapper fullScreenCallbacks = new FullScreenVideoListenerWrapper();
    public final PreLoadAdListenerWrapper preLoadCallbacks     = new PreLoadAdListenerWrapper();

    // 供回调类访问加载状态
    public static int getPreLoadIndex(FullScreenVideoLoader loader) {
        return loader.preLoadIndex;
    }

    public static int getLoadIndex(FullScreenVideoLoader loader) {
        return loader.loadIndex;
    }

    public static void loadNextOf(FullScreenVideoLoader loader, ADConfig config) {
        loader.loadNext(config);
    }

    public static void preloadNextOf(FullScreenVideoLoader loader, ADConfig config) {
        loader.preloadNext(config);
    }

    public final Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public final Map<String, ADFullScreenVideoModel> getModels() {
        // Falls back to an empty map only when models has been set to null. Puts into that
        // fallback map are not kept.
        return models == null ? new ConcurrentHashMap<>() : models;
    }

    public FullScreenVideoLoader() {
        super();
    }

    /* ************************************************************************************************************* 预加载 */

    public void preLoadFullScreenVideo(final Activity activity, String sceneId, PreLoadADListener preLoadADListener) {
        // A new run starts unless one is already in progress for this same activity instance. A
        // different activity, or one whose weak reference was cleared, restarts the run with the
        // new listener.
        if (!preLoadCallbacks.isInProgress() || getActivity() != activity) {
            preLoadCallbacks.markInProgress();
            preLoadCallbacks.setDelegate(preLoadADListener);
        } else {
            LogUtils.w("正在预加载全屏视频广告，请勿重复预加载全屏视频广告");
            return;
        }

        LogUtils.d("准备预加载全屏视频广告");
        // 根据场景ID 获取广告配置
        this.activity = new WeakReference<>(activity);
        ADConfig config = buildConfig(sceneId);
        config.setSceneId(sceneId);

        // 判断广告配置是否为空，为空请检查广告配置是否错误
        if (config.size() == 0) {
            LogUtils.e("全屏视频广告配置为空");
            // -300 marks an empty configuration here, while -100 marks an exhausted list or a
            // released activity.
            preLoadCallbacks.onLoadFailure(-300, "当前广告配置为空");
            return;
        }

        // 准备预加载
        preLoadIndex = 0;
        // Each run restarts from the first key of the sort list.
        preloadNext(config);
    }

    public final void preloadNext(final ADConfig config) {
        // The activity is read once and handed to the action as it is. It is not checked for null
        // on this path.
        final Activity activity = getActivity();
        // 判断是否全部广告加载完毕
        if (preLoadIndex >= config.size()) {
            LogUtils.e("全屏视频广告配置全部尝试加载完毕");
            preLoadCallbacks.onLoadFailure(-100, "全部类型广告已尝试加载完毕");
            return;
        }

        // 获取 配置列表
        final String key = config.getSortList().get(preLoadIndex);
        // Advanced before the attempt, so the listeners compare the position of the next key, not
        // the key being tried.
        preLoadIndex++;
        // 获取广告配置
        if (!TextUtils.isEmpty(key)) {

            LogUtils.d("尝试加载全屏视频：" + key);
            final ADFullScreenVideoModel adFullScreenVideoModel = AdModelManager.getInstance().getFullScreenVideoModel(key);
            if (adFullScreenVideoModel != null) {
                // Returns without waiting. The outcome arrives later through PreLoadListener.
                Run.onUiAsync(new PreLoadAction(this, config, key, adFullScreenVideoModel, activity));
                return;
            } else {
                LogUtils.d("未完成全屏视频Model初始化: " + key);
            }
        }

        // 如果到这儿了 说明 model 没加载 或者 为空 需要跳过该广告
        preloadNext(config);
    }

    /* ************************************************************************************************************* 加载 */

    public void loadFullScreenVideo(final Activity activity, final String sceneId, final FullScreenVideoListener fullScreenVideoListener) {
        if (!fullScreenCallbacks.isInProgress() || getActivity() != activity) {
            fullScreenCallbacks.markInProgress();
            fullScreenCallbacks.setDelegate(fullScreenVideoListener);
        } else {
            LogUtils.w("正在加载全屏视频广告，请勿重复加载全屏视频广告");
            return;
        }

        LogUtils.d("加载全屏视频广告");
        // 根据场景ID 获取广告配置
        this.activity = new WeakReference<>(activity);
        ADConfig config = buildConfig(sceneId);
        config.setSceneId(sceneId);

        // 判断广告配置是否为空，为空请检查广告配置是否错误
        if (config.size() == 0) {
            LogUtils.e("全屏视频广告配置为空");
            fullScreenCallbacks.onError(-300, "当前广告配置为空");
            return;
        }
        // 准备加载
        loadIndex = 0;
        loadNext(config);
    }

    public final void loadNext(final ADConfig config) {
        final Activity activity = getActivity();
        // A released activity ends the load at once with -100, instead of trying the remaining
        // keys.
        if (activity == null) {
            LogUtils.e("Activity为空");
            fullScreenCallbacks.onError(-100, "Activity被释放");
            return;
        }

        // 判断是否全部广告加载完毕
        if (loadIndex >= config.size()) {
            LogUtils.e("全屏视频广告配置全部尝试加载完毕");
            fullScreenCallbacks.onError(-100, "全部类型广告已尝试加载完毕");
            return;
        }

        // 获取 配置列表
        currentAdKey = config.getSortList().get(loadIndex);
        loadIndex++;

        // 判断缓存池中是否存在已预加载的广告
        if (models != null) {
            // The first cached model with a preloaded ad, under a key this config lists, replaces
            // the sort-list key.
            // ConcurrentHashMap iteration order is undefined, so with several cached ads any of
            // them may be chosen. loadIndex has still advanced, so one sort-list entry is used up
            // either way.
            for (Map.Entry<String, ADFullScreenVideoModel> entry : models.entrySet()) {
                final String key = entry.getKey();
                ADFullScreenVideoModel adFullScreenVideoModel = entry.getValue();
                // Model必须不为空
                if (adFullScreenVideoModel != null) {
                    // Example: sort list a, b, with b preloaded in the cache. The first step sets
                    // currentAdKey to a and loadIndex to 1, then the scan switches currentAdKey to
                    // b.
                    if (adFullScreenVideoModel.hasPreLoadVideoAD && config.getSortList().contains(key)) {
                        // Model 必须缓存了
                        currentAdKey = key;
                        break;
                    }
                }
            }
        }

        // 获取广告配置
        if (!TextUtils.isEmpty(currentAdKey)) {

            LogUtils.d("尝试加载全屏视频广告：" + currentAdKey);
            // The model is looked up again by key through AdModelManager, not taken from the
            // cached map entry.
            final ADFullScreenVideoModel adFullScreenVideoModel = AdModelManager.getInstance().getFullScreenVideoModel(currentAdKey);
            if (adFullScreenVideoModel != null) {
                // The LoadAction constructor reads currentAdKey, so the key must not change before
                // this call.
                Run.onUiAsync(new LoadAction(this, config, adFullScreenVideoModel, activity));
                return;
            } else {
                LogUtils.d("未完成全屏视频Model初始化: " + currentAdKey);
                // Each call uses up one sort-list entry, so the recursion depth is bounded by
                // config.size().
                loadNext(config);
            }
        } else {
            loadNext(config);
        }
    }

    /* ************************************************************************************************************* 配置 */

    public final ADConfig buildConfig(String sceneId) {
        // Every map and the sort list come from AdConfigParser for this scene and the full-screen
        // video style. sortList fixes the order in which keys are tried.
        final Map<String, String> appIdMap = AdConfigParser.getAppIdMap(sceneId, ADStyle.AD_FULLSCREEN_VIDEO);
        final Map<String, String> appKeyMap = AdConfigParser.getAppKeyMap(sceneId, ADStyle.AD_FULLSCREEN_VIDEO);
        final Map<String, String> adIdMap = AdConfigParser.getAdIdMap(sceneId, ADStyle.AD_FULLSCREEN_VIDEO);
        final Map<String, String> platform = AdConfigParser.getPlatformMap(sceneId, ADStyle.AD_FULLSCREEN_VIDEO);
        // 获取平台排序列表
        final List<String>  sortList  = AdConfigParser.getSortList(sceneId, ADStyle.AD_FULLSCREEN_VIDEO);
        return new ADConfig()
                .setPlatformList(sortList)
                .setAppId(appIdMap)
                .setAppKey(appKeyMap)
                .setAdId(adIdMap)
                .setPlatform(platform);
    }

}
