/*
 * Drives reward-video loading and preloading for one scene by walking the platform sort list from
 * the scene's ADConfig, one entry per attempt. Each step picks the next platform, looks up its
 * model in RewardVideoModelCache and hands a RewardVideoLoadAction or RewardVideoPreLoadAction to
 * Run.onUiAsync. Entries with an empty name or no cached model are skipped by recursion. The
 * listeners call back into loadNextAd or preLoadNextAd on failure, so loadIndex and preLoadIndex
 * carry the position between attempts. Started models are kept in loadedModels, and a load prefers
 * one whose hasPreLoadVideoAD flag is set.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.ad.base.open.config.ADConfig;
import com.synono.sdk.core.ad.base.open.model.ADRewardVideoModel;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告Loader
 */
public class RewardVideoLoader extends AdListenerWrappers {

    /**
     * Maps a platform name to the model last started for it by either action; loadNextAd reads it
     * to find preloaded ads.
     */
    public Map<String,ADRewardVideoModel> loadedModels = new ConcurrentHashMap<String, ADRewardVideoModel>();
    /**
     * Final load results go here and on to the app listener set as its delegate.
     */
    public final RewardVideoListenerWrapper rewardCallback = new RewardVideoListenerWrapper();
    public final PreLoadAdListenerWrapper preLoadCallback = new PreLoadAdListenerWrapper();
    /**
     * Platform chosen by the latest loadNextAd step; RewardVideoLoadAction copies it in its
     * constructor.
     */
    public String currentPlatform;
    /**
     * preLoadIndex and loadIndex hold the index of the next sort-list entry to try, which is also
     * the number of entries already taken.
     */
    public int preLoadIndex = 0;
    public int loadIndex = 0;
    /**
     * Held weakly; getActivity returns null once the reference is cleared, and loadNextAd treats
     * that as an error.
     */
    public WeakReference<Activity> activity;

    /**
     * These static accessors let the action and listener classes read and drive the loader's
     * state.
     */
    public static int getPreLoadIndex(RewardVideoLoader loader) {
        return loader.preLoadIndex;
    }

    public static String getCurrentPlatform(RewardVideoLoader loader) {
        return loader.currentPlatform;
    }

    public static Map getLoadedModels(RewardVideoLoader loader) {
        return loader.getLoadedModels();
    }

    public static int getLoadIndex(RewardVideoLoader loader) {
        return loader.loadIndex;
    }

    public static void loadNextAd(RewardVideoLoader loader, ADConfig config) {
        loader.loadNextAd(config);
    }

    public final Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public void preLoadNextAd(final ADConfig config) {
        final Activity activity = getActivity();
        // Reached when every entry has been used, including after skips; it ends the preload with
        // -100.
        if(preLoadIndex >= config.size()){
            LogUtils.e("激励视频广告配置全部尝试加载完毕");
            preLoadCallback.onLoadFailure(-100, "全部类型广告已尝试加载完毕");
            return;
        }
        // Example: sort list [a, "", c] with no cached model for a. Index 0 picks a and recurses,
        // index 1 is empty and recurses, and index 2 starts c.
        final String platform = config.getSortList().get(preLoadIndex);
        preLoadIndex++;
        if (!TextUtils.isEmpty(platform)) {
            LogUtils.i("尝试预加载激励视频：" + platform);
            final ADRewardVideoModel model = RewardVideoModelCache.getInstance().getModel(platform);
            if (model != null) {
                Run.onUiAsync(new RewardVideoPreLoadAction(this,config,platform,model,activity));
                return;
            } else {
                LogUtils.d("未完成激励视频Model初始化: " + platform);
            }
        }
        preLoadNextAd(config);
    }

    public final Map<String,ADRewardVideoModel> getLoadedModels(){
        // When the field is null, each call returns a new empty map, and entries put into it are
        // not kept on the loader.
        return loadedModels == null? new ConcurrentHashMap<String, ADRewardVideoModel>() : loadedModels;
    }

    public final ADConfig buildConfig(String sceneId){
        Map<String, String> appIdMap = AdConfigParser.getAppIdMap(sceneId,ADStyle.AD_REWARD_VIDEO);
        Map<String, String> appKeyMap = AdConfigParser.getAppKeyMap(sceneId,ADStyle.AD_REWARD_VIDEO);
        Map<String, String> adIdMap = AdConfigParser.getAdIdMap(sceneId,ADStyle.AD_REWARD_VIDEO);
        Map<String, String> platformMap = AdConfigParser.getPlatformMap(sceneId,ADStyle.AD_REWARD_VIDEO);
        List<String> sortList = AdConfigParser.getSortList(sceneId,ADStyle.AD_REWARD_VIDEO);
        // The sort list fixes the order in which platforms are tried; callers set sceneId on the
        // result afterwards.
        return new ADConfig().setPlatformList(sortList).setAppId(appIdMap).setAppKey(appKeyMap).setAdId(adIdMap).setPlatform(platformMap);
    }

    public void preLoadRewardVideo(final Activity activity, final String sceneId, final PreLoadADListener listener) {
        // A repeat call is ignored only while a preload is in progress for the same activity. With
        // another activity the preload starts over, replacing the delegate and resetting
        // preLoadIndex.
        if(preLoadCallback.isInProgress() && getActivity() == activity){
            LogUtils.w("正在预加载激励视频广告，请勿重复预加载激励视频广告");
            return;
        }
        // The callback is marked and given the new listener before the config is built, so the
        // -300 empty-config failure reaches this caller.
        preLoadCallback.markInProgress();
        preLoadCallback.setDelegate(listener);
        LogUtils.d("准备预加载激励视频广告");
        this.activity = new WeakReference<Activity>(activity);
        final ADConfig config = buildConfig(sceneId);
        config.setSceneId(sceneId);
        if(config.size() == 0){
            LogUtils.d("激励视频广告配置为空");
            preLoadCallback.onLoadFailure(-300,"当前广告配置为空");
            return;
        }
        preLoadIndex = 0;
        preLoadNextAd(config);
    }

    public void loadRewardVideo(final Activity activity,final String sceneId, final RewardVideoListener listener) {
        // Same rule as preLoadRewardVideo: a call for a different activity restarts the load even
        // if one is in progress.
        if(rewardCallback.isInProgress() && getActivity() == activity){
            LogUtils.w("正在加载激励视频广告，请勿重复加载激励视频广告");
            return;
        }
        rewardCallback.markInProgress();
        rewardCallback.setDelegate(listener);
        LogUtils.d("加载激励视广告");
        this.activity = new WeakReference<Activity>(activity);
        final ADConfig config = buildConfig(sceneId);
        config.setSceneId(sceneId);
        if(config.size() == 0){
            LogUtils.d("激励视频广告配置为空");
            rewardCallback.onError(-300,"当前广告配置为空");
            return;
        }
        loadIndex = 0;
        loadNextAd(config);
    }

    /**
     * 从config中返回能够Match上的下一个广告
     */
    public final void loadNextAd(final ADConfig config) {
        final Activity activity = getActivity();
        // Checked on every step, so if the activity is cleared during fall-through the chain ends
        // with -100.
        if (activity == null) {
            LogUtils.e("激励视频Activity为空");
            rewardCallback.onError(-100, "激励视频Activity被释放");
            return;
        }
        if(loadIndex >= config.size()){
            LogUtils.e("激励视频配置全部尝试加载完毕");
            rewardCallback.onError(-100,"全部类型广告已尝试加载完毕");
            return;
        }
        currentPlatform = config.getSortList().get(loadIndex);
        loadIndex++;
        // A model whose hasPreLoadVideoAD is true, under a platform this config lists, overrides
        // the sort-list choice. loadIndex has still advanced, so the entry it replaced is not
        // retried.
        if (loadedModels != null) {
            for (Map.Entry<String, ADRewardVideoModel> entry : loadedModels.entrySet()) {
                final String key = entry.getKey();
                final ADRewardVideoModel model = entry.getValue();
                if (model != null && model.hasPreLoadVideoAD && config.getSortList().contains(key)) {
                    currentPlatform = key;
                    break;
                }
            }
        }
        // An empty name, or a platform without a cached model, is skipped by calling this method
        // again with loadIndex already advanced.
        if (!TextUtils.isEmpty(currentPlatform)) {
            LogUtils.i("尝试加载激励视频广告：" + currentPlatform);
            final ADRewardVideoModel model = RewardVideoModelCache.getInstance().getModel(currentPlatform);
            if (model != null) {
                // RewardVideoLoadAction takes currentPlatform at this point.
                Run.onUiAsync(new RewardVideoLoadAction(this,config,model,activity));
                return;
            } else {
                LogUtils.d("未完成激励视频Model初始化: " + currentPlatform);
            }
        }
        loadNextAd(config);
    }

}
