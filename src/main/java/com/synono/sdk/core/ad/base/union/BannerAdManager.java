/*
 * Runs banner ads for named scenes as two waterfalls over a per-scene platform order: a preload
 * pass that fetches an ad into a container ahead of time, and a load pass that shows one. Each
 * pass builds an ADConfig, takes the platform at its own cursor, advances the cursor and posts a
 * PreLoadBannerAction or LoadBannerAction to the UI thread. The matching callback reports the
 * outcome and, on failure, re-enters through preLoadNextFor or loadNextFor until the cursor
 * reaches adConfig.size(). Activity, container and listener are looked up by scene id on every
 * step, so they must be stored before a pass starts.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.config.ADOnlineConfig;
import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.model.ADBannerModel;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Action;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own PreLoadADListener so it can be registered when a preload caller passes no
 * listener.
 */
public class BannerAdManager extends AdListenerWrappers implements PreLoadADListener {
    //广告视图
    public Map<String, WeakReference<ViewGroup>> sceneViews;
    //广告Activity
    public Map<String, WeakReference<Activity>> sceneActivities;
    //广告回调
    public Map<String, BannerListener> sceneListeners;
    //广告预加载回调
    public Map<Object, PreLoadADListener> containerListeners;
    //广告Model
    public Map<String, ADBannerModel> bannerModels;
    //广告Model
    public Map<Object, ADBannerModel> containerModels;
    //当前正在展示的广告平台
    public String currentPlatform;
    //Banner广告组件数组下标，用于配合轮询同类型不同广告位加载
    public int preLoadIndex = 0;
    /**
     * Cursor of the show pass, kept apart from preLoadIndex; both are single fields shared by
     * every scene, and each start call resets its own to 0.
     */
    public int loadIndex = 0;

    public BannerAdManager() {
        // The scene maps are ConcurrentHashMaps, so they reject null keys and values. For load
        // calls the listener must therefore be non-null when it is put. The activity and the
        // container are held weakly, and the maps keyed by container hold their keys weakly, so a
        // finished activity can go and its scene then reads null.
        sceneViews = new ConcurrentHashMap<>();
        sceneActivities = new ConcurrentHashMap<>();
        sceneListeners = new ConcurrentHashMap<>();
        containerListeners = Collections.synchronizedMap(new WeakHashMap<>());
        bannerModels = new ConcurrentHashMap<>();
        containerModels = Collections.synchronizedMap(new WeakHashMap<>());
    }

    /**
     * Static accessors through which the action and callback classes read manager state and
     * re-enter a waterfall after a failed attempt.
     */
    public static Map<String, ADBannerModel> getBannerModels(BannerAdManager manager) {
        return manager.getBannerModels();
    }

    public static Map<Object, PreLoadADListener> getContainerListeners(BannerAdManager manager) {
        return manager.containerListeners;
    }

    public static String getCurrentPlatform(BannerAdManager manager) {
        return manager.currentPlatform;
    }

    public static Map<String, BannerListener> getSceneListeners(BannerAdManager manager) {
        return manager.sceneListeners;
    }

    public static int getLoadIndex(BannerAdManager manager) {
        return manager.loadIndex;
    }

    public static int getPreLoadIndex(BannerAdManager manager) {
        return manager.preLoadIndex;
    }

    public static void loadNextFor(BannerAdManager manager, String sceneId, ADConfig adConfig) {
        manager.loadNext(sceneId, adConfig);
    }

    public static void preLoadNextFor(BannerAdManager manager, String sceneId, ADConfig adConfig) {
        manager.preLoadNext(sceneId, adConfig);
    }

    /**
     * Returns null both when the scene was never registered and when the weakly held container has
     * been collected.
     */
    public final ViewGroup getViewGroup(String sceneId) {
        WeakReference<ViewGroup> group = sceneViews.get(sceneId);
        return group == null ? null : group.get();
    }

    public final Activity getActivity(String sceneId) {
        WeakReference<Activity> activity = sceneActivities.get(sceneId);
        return activity == null ? null : activity.get();
    }

    /**
     * When bannerModels is null the caller gets a fresh map, so a put made through it is not kept.
     */
    public final Map<String, ADBannerModel> getBannerModels() {
        return bannerModels == null ? new ConcurrentHashMap<>() : bannerModels;
    }

    /**
     * The preload listener is looked up by container; a null container is an accepted key in the
     * synchronized WeakHashMap.
     */
    public final void preLoadNext(String sceneId, ADConfig adConfig) {
        Activity activity = getActivity(sceneId);
        ViewGroup group = getViewGroup(sceneId);
        //如果超过Banner广告组件配置数组最读那么则抛出错误请求下一类型的广告
        PreLoadADListener listener = containerListeners.get(group);
        // With size() 3, entries 0, 1 and 2 are tried; once preLoadIndex reaches 3 the listener
        // gets -100 and the container's entry is dropped.
        if (preLoadIndex >= adConfig.size()) {
            LogUtils.e("Banner广告配置全部尝试加载完毕");
            if (listener != null) {
                listener.onLoadFailure(-100, "全部类型广告已尝试加载完毕");
            }
            containerListeners.remove(group);
            return;
        }
        //获取当前下标的Banner广告类型
        String platform = adConfig.getSortList().get(preLoadIndex);
        //标记完成
        preLoadIndex++;
        if (!TextUtils.isEmpty(platform)) {
            LogUtils.i("尝试预加载Banner广告：" + platform);
            ADBannerModel bannerModel = AdModelManager.getInstance().getBannerModel(platform);
            if (bannerModel != null) {
                // Posting returns at once; the next step of the pass comes only from
                // PreLoadCallback.
                Run.onUiAsync(new PreLoadBannerAction(this, adConfig, platform, bannerModel, listener, group, sceneId, activity));
                return;
            }
            LogUtils.d("未完成Banner Model初始化: " + platform);
        }
        // An empty platform name or a platform whose model is not initialized is skipped at once
        // by recursing to the next entry.
        preLoadNext(sceneId, adConfig);
    }

    /**
     * Builds a fresh ADConfig per start call from the scene's banner entries; the sort list fixes
     * the order both passes try platforms in, and the maps give each platform's app id, key, ad id
     * and platform value.
     */
    public final ADConfig buildConfig(String sceneId){
        Map<String, String> appIds = AdConfigParser.getAppIdMap(sceneId, ADStyle.AD_BANNER);
        Map<String, String> appKeys = AdConfigParser.getAppKeyMap(sceneId, ADStyle.AD_BANNER);
        Map<String, String> adIds = AdConfigParser.getAdIdMap(sceneId, ADStyle.AD_BANNER);
        Map<String, String> platforms = AdConfigParser.getPlatformMap(sceneId, ADStyle.AD_BANNER);
        List<String> sortList = AdConfigParser.getSortList(sceneId, ADStyle.AD_BANNER);
        return new ADConfig().setPlatformList(sortList)
                .setAppId(appIds)
                .setAppKey(appKeys)
                .setAdId(adIds)
                .setPlatform(platforms);
    }

    /**
     * 创建Banner广告容器视图
     */
    public ViewGroup createBannerContainer(String sceneId, ADSize adSize) {
        // Returns null if no activity is registered for the scene, so callers must store the
        // activity first. An existing container for the scene is reused rather than added twice
        // while it belongs to that activity.
        Activity activity = getActivity(sceneId);
        if (activity == null) return null;
        ViewGroup container = getViewGroup(sceneId);
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            // The container sits at the bottom centre of the content view; adSize x becomes a left
            // margin and y a bottom margin, so y counts up from the bottom edge.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.leftMargin = adSize.getX();
            params.bottomMargin = adSize.getY();
            viewGroup.addView(container, params);
        }
        return container;
    }

    /**
     * Does nothing unless a load pass has set currentPlatform; container and model are read now
     * but used inside the posted UI action.
     */
    public void hideBanner(Activity activity, String sceneId) {
        LogUtils.d("隐藏Banner广告");
        ViewGroup group = getViewGroup(sceneId);
        if (!TextUtils.isEmpty(currentPlatform)) {
            ADBannerModel bannerModel = getBannerModels().get(currentPlatform);
            Run.onUiAsync(new Action() {
                @Override
                public void call() {
                    if (group != null) {
                        if (bannerModel != null) {
                            //上报隐藏广告
                            ADOnlineConfig onlineConfig = bannerModel.getConfig();
                            ADLogListener listener = ADLogHelper.getInstance().getAdLogListener();
                            if (onlineConfig != null && listener != null) {
                                listener.sendADLog(sceneId, onlineConfig.platform, ADStyle.AD_BANNER, ADAction.HIDE, "", "");
                            }
                        }
                        ADBannerModel.isAdVisibleMap.put(group, false);
                        // A container whose model still holds a preloaded ad is only hidden,
                        // keeping that ad for a later show; otherwise its views are cleared and
                        // the model is destroyed for the scene. containerModels is filled only by
                        // LoadBannerAction.
                        if (containerModels.get(group) != null && containerModels.get(group).hasPreLoadAD(group)) {
                            group.setVisibility(View.GONE);
                        } else {
                            group.removeAllViews();
                            if (bannerModel != null) {
                                bannerModel.destroy(sceneId);
                            }
                        }
                    }
                    // Runs even when the container is gone, so a later loadNext for this scene
                    // finds no listener to report to.
                    sceneListeners.remove(sceneId);
                }
            });
        }
    }

    /**
     * The activity must be stored before createBannerContainer, which reads it back by scene id. A
     * null listener is replaced by the manager itself, whose callbacks do nothing.
     */
    public void preLoadBanner(String sceneId, ADSize adSize, Activity activity, PreLoadADListener listener) {
        LogUtils.d("准备预加载Banner广告");
        sceneActivities.put(sceneId, new WeakReference<>(activity));
        sceneViews.put(sceneId, new WeakReference<>(createBannerContainer(sceneId, adSize)));
        ViewGroup group = getViewGroup(sceneId);
        if (group != null) {
            containerListeners.put(group, listener != null ? listener : this);
        }
        //初始化预加载数据
        ADConfig adConfig = buildConfig(sceneId);
        adConfig.setSceneId(sceneId);
        adConfig.setADSize(adSize);
        //没有任何广告配置，则抛出回调并结束加载工作
        if (adConfig.size() == 0) {
            LogUtils.d("Banner广告配置为空");
            if (listener != null) {
                listener.onLoadFailure(-300, "当前广告配置为空");
            }
            return;
        }
        preLoadIndex = 0;
        preLoadNext(sceneId, adConfig);
    }

    public void preLoadBannerInView(String sceneId, ViewGroup group, Activity activity, PreLoadADListener listener) {
        LogUtils.d("准备预加载Banner广告");
        sceneActivities.put(sceneId, new WeakReference<>(activity));
        sceneViews.put(sceneId, new WeakReference<>(group));
        containerListeners.put(group, listener != null ? listener : this);
        if (group != null) {
            // Posting to the view runs the block later on the UI thread, so width, height and
            // position are read then instead of now, when a view not yet laid out reports 0.
            group.post(() -> {
                int adWidth = group.getWidth();
                int adHeight = group.getHeight();
                //初始化预加载数据
                ADConfig adConfig = buildConfig(sceneId);
                adConfig.setSceneId(sceneId);
                adConfig.setADSize(new ADSize((int) group.getX(), (int) group.getY(), adWidth, adHeight));
                //没有任何广告配置，则抛出回调并结束加载工作
                if (adConfig.size() == 0) {
                    LogUtils.d("Banner广告配置为空");
                    if (listener != null) {
                        listener.onLoadFailure(-300, "当前广告配置为空");
                    }
                    return;
                }
                preLoadIndex = 0;
                preLoadNext(sceneId, adConfig);
            });
        }
    }

    /**
     * Marks the container visible before loading; hideBanner sets the same flag back to false.
     */
    public void loadBanner(Activity activity, ADSize adSize, final String sceneId, final BannerListener bannerListener) {
        LogUtils.d("加载Banner广告");
        sceneActivities.put(sceneId, new WeakReference<>(activity));
        ViewGroup group = createBannerContainer(sceneId, adSize);
        if (group != null) {
            ADBannerModel.isAdVisibleMap.put(group, true);
        }
        sceneViews.put(sceneId, new WeakReference<>(group));
        sceneListeners.put(sceneId, bannerListener);
        //初始化广告数据
        ADConfig adConfig = buildConfig(sceneId);
        adConfig.setSceneId(sceneId);
        adConfig.setADSize(adSize);
        //没有任何广告配置，则抛出回调并结束加载工作
        if (adConfig.size() == 0) {
            LogUtils.d("Banner广告配置为空");
            if (bannerListener != null) bannerListener.onError(-300, "当前广告配置为空");
            return;
        }
        loadIndex = 0;
        loadNext(sceneId, adConfig);
    }

    public void loadBannerInView(Activity activity, ViewGroup group, final String sceneId, final BannerListener bannerListener) {
        LogUtils.d("加载Banner广告");
        ADBannerModel.isAdVisibleMap.put(group, true);
        sceneActivities.put(sceneId, new WeakReference<>(activity));
        sceneViews.put(sceneId, new WeakReference<>(group));
        sceneListeners.put(sceneId, bannerListener);
        if (group != null) {
            group.post(() -> {
                int adWidth = group.getWidth();
                int adHeight = group.getHeight();
                //初始化预加载数据
                ADConfig adConfig = buildConfig(sceneId);
                adConfig.setSceneId(sceneId);
                adConfig.setADSize(new ADSize((int) group.getX(), (int) group.getY(), adWidth, adHeight));
                //没有任何广告配置，则抛出回调并结束加载工作
                if (adConfig.size() == 0) {
                    LogUtils.d("Banner广告配置为空");
                    if (bannerListener != null) bannerListener.onError(-300, "当前广告配置为空");
                    return;
                }
                loadIndex = 0;
                loadNext(sceneId, adConfig);
            });
        }
    }

    /**
     * Stops with -100 when the scene's activity or container has been collected, before the cursor
     * is touched.
     */
    public final void loadNext(String sceneId, ADConfig adConfig) {
        Activity activity = getActivity(sceneId);
        ViewGroup group = getViewGroup(sceneId);
        BannerListener bannerListener = sceneListeners.get(sceneId);
        if (activity == null || group == null) {
            LogUtils.e("Banner广告Activity/ViewGroup被释放");
            if (bannerListener != null)
                bannerListener.onError(-100, "Banner广告 Activity/ViewGroup被释放");
            return;
        }
        //如果超过Banner广告组件配置数组最读那么则抛出错误请求下一类型的广告
        if (loadIndex >= adConfig.size()) {
            LogUtils.e("Banner广告配置全部尝试加载完毕");
            if (bannerListener != null) {
                bannerListener.onError(-100, "全部类型广告已尝试加载完毕");
            }
            return;
        }
        //获取当前下标的Banner广告类型
        currentPlatform = adConfig.getSortList().get(loadIndex);
        //标记完成
        loadIndex++;
        //如果存在Model已经通过预加载创建了广告视图，那么则使用此Model为最先使用广告模型直接展示。
        // A listed platform not yet tried in this pass moves into the slot just taken, and the
        // entries it passes move down one, so each is still tried once.
        if (bannerModels != null) {
            List<String> sortList = adConfig.getSortList();
            for (Map.Entry<String, ADBannerModel> entry : bannerModels.entrySet()) {
                String platform = entry.getKey();
                ADBannerModel model = entry.getValue();
                // Example: order [A, B, C], cursor 1 after taking A; if C's model holds a preload
                // for this container, indexOf(C) is 2, so C moves to slot 0, giving [C, A, B], and
                // the next attempt takes A. A platform not in the list gives indexOf -1 and is
                // never picked; when several qualify, the first met in the map's unordered
                // iteration wins.
                if (model != null && model.hasPreLoadAD(group) && sortList.indexOf(platform) >= loadIndex - 1) {
                    sortList.add(loadIndex - 1, sortList.remove(sortList.indexOf(platform)));
                    currentPlatform = platform;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(currentPlatform)) {
            LogUtils.i("尝试加载Banner广告：" + currentPlatform);
            ADBannerModel bannerModel = AdModelManager.getInstance().getBannerModel(currentPlatform);
            if (bannerModel != null) {
                // The action copies currentPlatform in its constructor, which runs here before
                // posting, so a later change to the field does not alter this attempt.
                Run.onUiAsync(new LoadBannerAction(this, adConfig, bannerModel, group, bannerListener, sceneId, activity));
                return;
            }
            LogUtils.d("未完成Banner Model初始化: " + currentPlatform);
        }
        loadNext(sceneId, adConfig);
    }

    /**
     * Reached only when a preload was started without a listener; the outcome is then dropped.
     */
    @Override
    public void onLoadSuccess() {
        //无需处理预加载回调成功与否结果
    }

    @Override
    public void onLoadFailure(int errorCode, String errorMsg) {
        //无需处理预加载回调成功与否结果
    }
}
