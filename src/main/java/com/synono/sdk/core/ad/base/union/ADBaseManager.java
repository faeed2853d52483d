/*
 * Routes ad load and preload requests to the per-type managers exposed by AdConfigManager, after
 * resolving a configuration for the requested position; hide requests skip that step.
 * Configuration arrives through a background refresh that fills two shared maps: per-type
 * defaults, and per-type, per-position entries, both keyed by the ad type code as text. A request
 * takes the position entry if there is one and the type default otherwise; with a value present it
 * caches it and calls the manager at once. With none it starts a full refresh plus a
 * single-position fetch through requestADData, whose success callback caches the reply and makes
 * the same manager call. The refresh runs only once initAD has stored a non-null Application.
 */
package com.synono.sdk.core.ad.base.union;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.synono.sdk.core.ad.base.open.helper.ADLogHelper;
import com.synono.sdk.core.ad.base.open.listener.ADConfigListener;
import com.synono.sdk.core.ad.base.open.plugin.ADProxyPlugin;
import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;
import com.synono.sdk.core.openapi.base.open.handler.Action;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.ADLogListener;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;
import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;
import com.synono.sdk.core.openapi.base.open.plugin.IAd;
import com.synono.sdk.core.openapi.base.open.proxy.ADLogProxy;
import com.synono.sdk.core.openapi.base.open.proxy.ADProxy;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Both maps are read on the caller's thread by the ad_ methods and rewritten on a background
 * thread by fetchADConfigs; concurrent maps let those reads go on during the rewrite. Outer keys
 * are String.valueOf(ADStyle.code); the inner keys of adConfigDatas are ad_pos values.
 */
public abstract class ADBaseManager extends IAd implements ADProxy, ADLogProxy {

    /**
     * Set only by initAD, and only from a non-null argument, so a later call with null keeps the
     * earlier value; while it is still null the background refresh skips its work without any log
     * or callback.
     */
    protected Application mApp;
    /**
     * 默认的广告配置数据
     */
    protected final Map<String, KeyValuePair> defaultADConfigDatas = new ConcurrentHashMap<>();
    /**
     * 广告配置数据
     */
    protected final Map<String, Map<String, KeyValuePair>> adConfigDatas = new ConcurrentHashMap<>();

    /**
     * initADConfigs only queues background work and returns, so plugin setup below goes ahead
     * without waiting for the configs. Plugins get the argument as passed, including null, even
     * when mApp keeps an older value.
     */
    @Override
    public void initAD(Application app) {
        if (app != null) {
            this.mApp = app;
        }
        //初始化加载广告配置信息
        initADConfigs();
        //初始化广告插件
        initADPluginList(app);
    }

    /**
     * The ad_ methods call this on every lookup miss, so each miss queues one more full background
     * refresh.
     */
    public void initADConfigs() {
        //加载广告配置
        fetchADConfigs();
    }

    /**
     * Each class name from AdPluginLoader is instantiated through PluginFactory and cast to
     * ADProxyPlugin; blank names and null instances are skipped, so the remaining plugins still
     * start. A null or empty list sets up no plugins. An instance of another type makes the cast
     * throw ClassCastException, which ends the loop.
     */
    public void initADPluginList(Application app){
        List<String> pluginNames = AdPluginLoader.loadPluginClassNames();
        if (pluginNames!=null && pluginNames.size()>0){
            for (String pluginName : pluginNames) {
                if (TextUtils.isEmpty(pluginName)) {
                    continue;
                }
                ADProxyPlugin adProxyPlugin = (ADProxyPlugin) PluginFactory.newPlugin(pluginName);
                if (adProxyPlugin != null) {
                    // Each plugin receives the app info before its own initAD call on the same
                    // instance.
                    adProxyPlugin.assignAppInfo(obtainAppInfo());
                    adProxyPlugin.initAD(app);
                }
            }
        }
    }

    /**
     * 加载广告配置
     */
    public final void fetchADConfigs() {
        // Run.onBackground makes fetchADConfigs return at once; the maps change later, on another
        // thread, so a lookup right after initAD can still miss.
        Run.onBackground(new Action() {
            @Override
            public void call() {
                // mApp is read when the task runs, not when it was queued.
                if (mApp != null) {
                    Map<String, String> commonParams = createCommonParams(mApp);
                    // Unlike requestADData, no ad_pos or ad_type is added to these parameters
                    // before signing; refreshAdConfig reports back through this listener.
                    AdConfigManager.getInstance().refreshAdConfig(buildSign(mApp, commonParams), new ADConfigListener() {
                        @Override
                        public void onADConfigFailure(int code, String msg) {
                            // Only logged; the listeners of the ad_ methods hear nothing of this
                            // failure.
                            LogUtils.e(String.format("初始化广告数据=》加载广告数据出错：code：%s , msg：%s", code, msg));
                        }

                        @Override
                        public void onADConfigSuccess(Map<String, String> result) {
                            LogUtils.d(String.format("初始化广告数据=》加载广告数据成功：\n%s", result.toString()));
                            if (adConfigDatas != null) {
                                // The new entries are gathered apart and then swapped in, so
                                // lookups made during the rebuild still find the old ones. A
                                // failed refresh leaves the old data in place, because only this
                                // success path replaces it.
                                Map<String, Map<String, KeyValuePair>> freshConfigDatas = new ConcurrentHashMap<>();
                                // ad_config is a JSON list whose elements are read as flat key
                                // maps with ad_pos, ad_type and config. Entries are grouped by
                                // ad_type: two banner entries for positions home and detail end up
                                // in one inner map with both keys, and a repeated type and
                                // position keeps the later config.
                                List<String> config_list = JsonUtils.getList(result.get("ad_config"));
                                for (String config : config_list) {
                                    Map<String, String> keyMap = JsonUtils.getKeyMap(config);
                                    String ad_pos = keyMap.get("ad_pos");
                                    String ad_type = keyMap.get("ad_type");
                                    String conf = keyMap.get("config");
                                    // The group is looked up in the fresh map rather than in
                                    // adConfigDatas, so positions from an earlier load never mix
                                    // into the new group.
                                    Map<String, KeyValuePair> adConfigData = freshConfigDatas.get(ad_type);
                                    if (adConfigData == null) {
                                        adConfigData = new ConcurrentHashMap<>();
                                    }

                                    KeyValuePair keyValuePair = new KeyValuePair();
                                    keyValuePair.setKey(ad_pos);
                                    keyValuePair.setValue(conf);
                                    adConfigData.put(ad_pos, keyValuePair);
                                    // This runs for every entry; for a group that already exists
                                    // it stores the same map object again.
                                    freshConfigDatas.put(ad_type, adConfigData);
                                }
                                // putAll swaps in each type's whole inner map, so a position that
                                // left a type's list is gone with the old map; retainAll then
                                // removes types missing from the new reply. An empty ad_config
                                // list leaves freshConfigDatas empty, so retainAll clears
                                // adConfigDatas completely. Between these two calls a removed type
                                // can still be read.
                                adConfigDatas.putAll(freshConfigDatas);
                                adConfigDatas.keySet().retainAll(freshConfigDatas.keySet());
                            }
                            if (defaultADConfigDatas != null) {
                                Map<String, KeyValuePair> freshDefaults = new ConcurrentHashMap<>();
                                // default_config entries carry no ad_pos, so these KeyValuePairs
                                // hold only a value; the key is written later by whichever ad_
                                // method uses the default. There is one entry per type, and a
                                // repeated ad_type keeps the later one.
                                List<String> default_list = JsonUtils.getList(result.get("default_config"));
                                for (String config : default_list) {
                                    Map<String, String> keyMap = JsonUtils.getKeyMap(config);
                                    String ad_type = keyMap.get("ad_type");
                                    String conf = keyMap.get("config");

                                    KeyValuePair keyValuePair = new KeyValuePair();
                                    keyValuePair.setValue(conf);
                                    freshDefaults.put(ad_type, keyValuePair);
                                }
                                // Same swap as for adConfigDatas: an empty default_config list
                                // empties defaultADConfigDatas.
                                defaultADConfigDatas.putAll(freshDefaults);
                                defaultADConfigDatas.keySet().retainAll(freshDefaults.keySet());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener is stored on the ADLogHelper singleton, so each call replaces the previous
     * listener for every user of that singleton.
     */
    @Override
    public void onADLogListener(ADLogListener adLogListener) {
        ADLogHelper.getInstance().setAdLogListener(adLogListener);
    }

    /**
     * Every load and preload method resolves its config this way: it takes the type default first
     * and replaces it only when this type's position map holds ad_pos. With a banner default and a
     * position map holding only detail, a request for home gets the default and detail gets its
     * own value. A null activity or size, or an empty position, is rejected with -1.
     */
    public void ad_preLoadBanner(Activity activity, String ad_pos, ADSize adSize, PreLoadADListener preLoadADListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && adSize != null) {
            ADStyle adStyle = ADStyle.AD_BANNER;
            // Null when the type has no default; the position map below can still supply a value.
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            // The isEmpty test skips the position lookup while no refresh has filled the map yet.
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    // If a refresh removes the entry between containsKey and get, adConfig becomes
                    // null and the request takes the fetch path below.
                    adConfig = map.get(ad_pos);
                }
            }
            // A config whose value is null counts as missing, the same as an absent one.
            if (adConfig != null && adConfig.getValue() != null) {
                // For a type default one KeyValuePair object serves every position, so this
                // overwrites the key left by the previous request of that type.
                adConfig.setKey(ad_pos);
                // The value is cached under position and type code before the manager runs, the
                // same caching requestADData does after a fetch.
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                // The argument order here puts the position first and the activity last, unlike
                // loadBanner.
                AdConfigManager.getInstance().getManagers().getBannerAdManager().preLoadBanner(ad_pos, adSize, activity, preLoadADListener);
            } else {
                // Two requests start here. One is a full refresh of both maps, which replaces
                // their entries. The other is a fetch for this position alone, and only that one
                // goes on to preload.
                initADConfigs();
                // A non-null preLoadStyle sends requestADData's success path into its preload
                // switch; with adSize set and container null, that switch chooses preLoadBanner.
                requestADData(activity, ad_pos, adStyle, ADStyle.AD_PRE_LOAD_BANNER, adSize, null, null, preLoadADListener);
            }
        } else {
            // -1 marks argument errors; a failed fetch in requestADData reports -10 instead.
            LogUtils.e("预加载Banner广告出错：参数错误，请检查！");
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Container variant of the banner preload: a null container counts as invalid input, and a
     * found config goes to preLoadBannerInView.
     */
    public void ad_preLoadBanner(final Activity activity, final String ad_pos, final ViewGroup container, final PreLoadADListener preLoadADListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && container != null) {
            ADStyle adStyle = ADStyle.AD_BANNER;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getBannerAdManager().preLoadBannerInView(ad_pos, container, activity, preLoadADListener);
            } else {
                initADConfigs();
                // Passing the container with a null size makes requestADData choose
                // preLoadBannerInView once the fetch succeeds.
                requestADData(activity, ad_pos, adStyle, ADStyle.AD_PRE_LOAD_BANNER, null, container, null, preLoadADListener);
            }
        } else {
            LogUtils.e("预加载Banner广告出错：参数错误，请检查！");
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Needs only an activity and a position; the interstitial type code selects both the default
     * and the position map.
     */
    public void ad_preLoadInteractionExpress(final Activity activity, final String ad_pos, final PreLoadADListener preLoadADListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            ADStyle adStyle = ADStyle.AD_INTERSTITIAL;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getInterstitialAdManager().preLoadInteractionExpress(activity, ad_pos, preLoadADListener);
            } else {
                initADConfigs();
                // No size or container is passed, since the interstitial preload branch in
                // requestADData uses only activity and position.
                requestADData(activity, ad_pos, adStyle, ADStyle.AD_PRE_LOAD_INTERSTITIAL, null, null, null, preLoadADListener);
            }
        } else {
            LogUtils.e("预加载插屏广告出错：参数错误，请检查！");
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * The size is required and travels through requestADData, so a preload made after a fetch
     * still gets the same dimensions.
     */
    public void ad_preLoadNativeExpress(final Activity activity, final String ad_pos, final ADSize adSize, final PreLoadADListener preLoadADListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && adSize != null) {
            ADStyle adStyle = ADStyle.AD_NATIVE_EXPRESS;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getNativeExpressAdManager().preLoadNativeExpress(activity, adSize, ad_pos, preLoadADListener);
            } else {
                initADConfigs();
                // AD_PRE_LOAD_NATIVE_EXPRESS leads requestADData to preLoadNativeExpress with this
                // adSize.
                requestADData(activity, ad_pos, adStyle, ADStyle.AD_PRE_LOAD_NATIVE_EXPRESS, adSize, null, null, preLoadADListener);
            }
        } else {
            LogUtils.e("预加载原生模板广告出错：参数错误，请检查！");
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Full-screen video preload; on a miss, AD_PRE_LOAD_FULLSCREEN_VIDEO routes the later call to
     * preLoadFullScreenVideo.
     */
    public void ad_preLoadFullScreenVideo(final Activity activity, final String ad_pos, final PreLoadADListener preLoadADListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            final ADStyle adStyle = ADStyle.AD_FULLSCREEN_VIDEO;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getFullScreenVideoAdManager().preLoadFullScreenVideo(activity, ad_pos, preLoadADListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, ADStyle.AD_PRE_LOAD_FULLSCREEN_VIDEO, null, null, null, preLoadADListener);
            }
        } else {
            LogUtils.e("预加载全屏视频广告出错：参数错误，请检查！");
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Reward video preload; on a miss, AD_PRE_LOAD_REWARD_VIDEO routes the later call to
     * preLoadRewardVideo.
     */
    public void ad_preLoadRewardVideo(final Activity activity, final String ad_pos, final PreLoadADListener preLoadADListener) {
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            ADStyle adStyle = ADStyle.AD_REWARD_VIDEO;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getRewardVideoAdManager().preLoadRewardVideo(activity, ad_pos, preLoadADListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, ADStyle.AD_PRE_LOAD_REWARD_VIDEO, null, null, null, preLoadADListener);
            }
        } else {
            LogUtils.e("预加载激励视频广告出错：参数错误，请检查！");
            if (preLoadADListener != null) {
                preLoadADListener.onLoadFailure(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Load methods differ from preloads in passing a null preLoadStyle and handing their listener
     * over as adBaseListener, so requestADData's success path reaches its adStyle switch and casts
     * the listener back. Invalid input is reported through onError with -1.
     */
    public void ad_showSplash(Activity activity, String ad_pos, SplashListener splashListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            ADStyle adStyle = ADStyle.AD_SPLASH;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getSplashAdManager().loadSplash(activity, ad_pos, splashListener);
            } else {
                initADConfigs();
                // With no container, requestADData calls loadSplash rather than loadSplashInView
                // after the fetch.
                requestADData(activity, ad_pos, adStyle, null, null, null, splashListener, null);
            }
        } else {
            LogUtils.e("加载开屏广告出错：参数错误，请检查！");
            if (splashListener != null) {
                splashListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Container variant; the container travels through requestADData, so a load after a fetch
     * still uses loadSplashInView.
     */
    public void ad_showSplash(Activity activity, String ad_pos, ViewGroup container, SplashListener splashListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && container != null) {
            ADStyle adStyle = ADStyle.AD_SPLASH;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getSplashAdManager().loadSplashInView(activity, container, ad_pos, splashListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, null, null, container, splashListener, null);
            }
        } else {
            LogUtils.e("加载开屏广告出错：参数错误，请检查！");
            if (splashListener != null) {
                splashListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Banner load at a given size; both the size and the position must be present, or onError gets
     * -1.
     */
    public void ad_showBanner(Activity activity, String ad_pos, ADSize adSize, BannerListener bannerListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && adSize != null) {
            ADStyle adStyle = ADStyle.AD_BANNER;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getBannerAdManager().loadBanner(activity, adSize, ad_pos, bannerListener);
            } else {
                initADConfigs();
                // The size is kept for the load after the fetch, and with a null container
                // requestADData picks loadBanner.
                requestADData(activity, ad_pos, adStyle, null, adSize, null, bannerListener, null);
            }
        } else {
            LogUtils.e("加载Banner广告出错：参数错误，请检查！");
            if (bannerListener != null) {
                bannerListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Banner load into a container; requestADData picks loadBannerInView whenever the container it
     * receives is non-null.
     */
    public void ad_showBanner(final Activity activity, final String ad_pos, final ViewGroup container, final BannerListener bannerListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && container != null) {

            ADStyle adStyle = ADStyle.AD_BANNER;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getBannerAdManager().loadBannerInView(activity, container, ad_pos, bannerListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, null, null, container, bannerListener, null);
            }
        } else {
            LogUtils.e("加载Banner广告出错：参数错误，请检查！");
            if (bannerListener != null) {
                bannerListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Native express load; the size reaches loadNativeExpress either directly or after the fetch.
     */
    public void ad_showNativeExpress(final Activity activity, final String ad_pos, final ADSize adSize, final NativeExpressListener nativeExpressListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos) && adSize != null) {
            ADStyle adStyle = ADStyle.AD_NATIVE_EXPRESS;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getNativeExpressAdManager().loadNativeExpress(activity, adSize, ad_pos, nativeExpressListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, null, adSize, null, nativeExpressListener, null);
            }
        } else {
            LogUtils.e("加载原生模板广告出错：参数错误，请检查！");
            if (nativeExpressListener != null) {
                nativeExpressListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Hiding does no config lookup and no fetch; it goes straight to the native express manager.
     * Invalid input is only logged, since no listener is passed in.
     */
    public void ad_hideNativeExpress(final Activity activity, final String ad_pos) {
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            AdConfigManager.getInstance().getManagers().getNativeExpressAdManager().hideNativeExpress(activity, ad_pos);
        } else {
            LogUtils.e("隐藏原生模板广告出错：参数错误，请检查！");
        }
    }

    /**
     * Same as hiding native express, but against the banner manager.
     */
    public void ad_hideBanner(final Activity activity, final String ad_pos) {
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            AdConfigManager.getInstance().getManagers().getBannerAdManager().hideBanner(activity, ad_pos);
        } else {
            LogUtils.e("隐藏Banner广告出错：参数错误，请检查！");
        }
    }

    /**
     * The manager call is loadInterstitial with an InteractionExpressListener; requestADData's
     * AD_INTERSTITIAL case casts adBaseListener to that same type.
     */
    public void ad_showInteractionExpress(final Activity activity, final String ad_pos, final InteractionExpressListener interactionExpressListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            ADStyle adStyle = ADStyle.AD_INTERSTITIAL;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getInterstitialAdManager().loadInterstitial(activity, ad_pos, interactionExpressListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, null, null, null, interactionExpressListener, null);
            }
        } else {
            LogUtils.e("加载插屏广告出错：参数错误，请检查！");
            if (interactionExpressListener != null) {
                interactionExpressListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Full-screen video load; on a miss the listener goes through requestADData and is cast back
     * to FullScreenVideoListener.
     */
    public void ad_showFullScreenVideo(final Activity activity, final String ad_pos, final FullScreenVideoListener fullScreenVideoListener){
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            final ADStyle adStyle = ADStyle.AD_FULLSCREEN_VIDEO;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getFullScreenVideoAdManager().loadFullScreenVideo(activity, ad_pos, fullScreenVideoListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, null, null, null, fullScreenVideoListener, null);
            }
        } else {
            LogUtils.e("加载全屏视频广告出错：参数错误，请检查！");
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Reward video load; on a miss the listener goes through requestADData and is cast back to
     * RewardVideoListener.
     */
    public void ad_showRewardVideo(final Activity activity, final String ad_pos, final RewardVideoListener rewardVideoListener) {
        if (activity != null && !TextUtils.isEmpty(ad_pos)) {
            ADStyle adStyle = ADStyle.AD_REWARD_VIDEO;
            KeyValuePair adConfig = defaultADConfigDatas.get(String.valueOf(adStyle.code));
            if (adConfigDatas != null && !adConfigDatas.isEmpty()) {
                Map<String, KeyValuePair> map = adConfigDatas.get(String.valueOf(adStyle.code));
                if (map != null && map.containsKey(ad_pos)) {
                    adConfig = map.get(ad_pos);
                }
            }
            if (adConfig != null && adConfig.getValue() != null) {
                adConfig.setKey(ad_pos);
                AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, adConfig.getValue());
                AdConfigManager.getInstance().getManagers().getRewardVideoAdManager().loadRewardVideo(activity, ad_pos, rewardVideoListener);
            } else {
                initADConfigs();
                requestADData(activity, ad_pos, adStyle, null, null, null, rewardVideoListener, null);
            }
        } else {
            LogUtils.e("加载激励视频广告出错：参数错误，请检查！");
            if (rewardVideoListener != null) {
                rewardVideoListener.onError(-1, "参数错误，请检查！");
            }
        }
    }

    /**
     * Fetches configuration for a single position and type, then makes the deferred load or
     * preload. The request carries the common parameters plus ad_pos and ad_type (the type code as
     * text), signed by buildSign. A null activity makes this do nothing, and no listener is
     * called.
     */
    public final void requestADData(final Activity activity, final String ad_pos, final ADStyle adStyle, final ADStyle preLoadStyle, final ADSize adSize, final ViewGroup container, final ADBaseListener adBaseListener, final PreLoadADListener preLoadADListener) {
        // adStyle must be non-null, because its name is read here before any check.
        LogUtils.d(String.format("从服务端获取广告数据=>当前场景【%s】-广告类型【%s】", ad_pos, adStyle.name));
        if (activity != null) {
            Map<String, String> commonParams = createCommonParams(activity);
            commonParams.put("ad_pos", ad_pos);
            commonParams.put("ad_type", String.valueOf(adStyle.code));
            // The reply updates only the AdConfigManager cache, not the two maps, so the next call
            // for this position misses again unless the full refresh started alongside has added
            // it.
            AdConfigManager.getInstance().fetchAdConfig(buildSign(activity, commonParams), new ADConfigListener() {
                @Override
                public void onADConfigFailure(int code, String msg) {
                    LogUtils.e(String.format("从服务端获取广告数据=>当前场景【%s】-广告类型【%s】，获取广告数据失败：code：%s , msg：%s", ad_pos, adStyle.name, code, msg));
                    if (adBaseListener !=null) {
                        // -10 marks a failed fetch, as opposed to -1 for invalid arguments.
                        adBaseListener.onError(-10,"加载广告数据出错");
                    }
                    // Preloads pass no adBaseListener, so their listener hears the same failure.
                    if (preLoadADListener != null) {
                        preLoadADListener.onLoadFailure(-10, "加载广告数据出错");
                    }
                }

                @Override
                public void onADConfigSuccess(Map<String, String> result) {
                    LogUtils.d(String.format("从服务端获取广告数据=>当前场景【%s】-广告类型【%s】，获取广告数据成功：\n%s", ad_pos, adStyle.name, result.toString()));
                    try {
                        // The whole result map is turned into one JSON object string and cached
                        // under this position and type. If the conversion throws, the trace is
                        // printed and the load below still runs without a value cached by this
                        // fetch.
                        JSONObject jsonObject = new JSONObject(result);
                        AdConfigManager.getInstance().putCachedValue(ad_pos, adStyle.code, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-null preLoadStyle means a preload: each of its cases returns, so the
                    // load switch below is skipped. A style without a case here breaks out and
                    // falls through to the adStyle switch.
                    if (preLoadStyle != null) {
                        switch (preLoadStyle) {
                            case AD_PRE_LOAD_BANNER:
                                // The container wins over the size: the in-view preload is chosen
                                // whenever a container was passed.
                                if (container != null) {
                                    //开始预加载Banner广告
                                    AdConfigManager.getInstance().getManagers().getBannerAdManager().preLoadBannerInView(ad_pos, container, activity, preLoadADListener);
                                    return;
                                } else {
                                    //开始预加载Banner广告
                                    AdConfigManager.getInstance().getManagers().getBannerAdManager().preLoadBanner(ad_pos, adSize, activity, preLoadADListener);
                                    return;
                                }
                            case AD_PRE_LOAD_INTERSTITIAL:
                                //开始预加载插屏广告
                                AdConfigManager.getInstance().getManagers().getInterstitialAdManager().preLoadInteractionExpress(activity, ad_pos, preLoadADListener);
                                return;
                            case AD_PRE_LOAD_NATIVE_EXPRESS:
                                //开始预加载原生模板广告
                                AdConfigManager.getInstance().getManagers().getNativeExpressAdManager().preLoadNativeExpress(activity, adSize, ad_pos, preLoadADListener);
                                return;
                            case AD_PRE_LOAD_FULLSCREEN_VIDEO:
                                //开始预加载全屏视频广告
                                AdConfigManager.getInstance().getManagers().getFullScreenVideoAdManager().preLoadFullScreenVideo(activity, ad_pos, preLoadADListener);
                                return;
                            case AD_PRE_LOAD_REWARD_VIDEO:
                                //开始预加载激励广告
                                AdConfigManager.getInstance().getManagers().getRewardVideoAdManager().preLoadRewardVideo(activity, ad_pos, preLoadADListener);
                                return;
                            default:
                                break;
                        }
                    }
                    // Each case casts adBaseListener to the type its ad_ method passed, so
                    // AD_BANNER expects a BannerListener; a listener of another type throws
                    // ClassCastException. A null listener passes the cast unchanged.
                    switch (adStyle) {
                        case AD_SPLASH:
                            // As with banners, a non-null container selects the in-view load.
                            if (container != null) {
                                //开始加载开屏广告（带容器）
                                AdConfigManager.getInstance().getManagers().getSplashAdManager().loadSplashInView(activity, container, ad_pos, (SplashListener) adBaseListener);
                            } else{
                                //开始加载开屏广告
                                AdConfigManager.getInstance().getManagers().getSplashAdManager().loadSplash(activity, ad_pos, (SplashListener) adBaseListener);
                            }
                            break;
                        case AD_BANNER:
                            if (container != null) {
                                //开始加载Banner广告（带容器）
                                AdConfigManager.getInstance().getManagers().getBannerAdManager().loadBannerInView(activity, container, ad_pos, (BannerListener) adBaseListener);
                            } else {
                                //开始加载Banner广告
                                AdConfigManager.getInstance().getManagers().getBannerAdManager().loadBanner(activity, adSize, ad_pos, (BannerListener) adBaseListener);
                            }
                            break;
                        case AD_INTERSTITIAL:
                            //开始加载插屏广告
                            AdConfigManager.getInstance().getManagers().getInterstitialAdManager().loadInterstitial(activity, ad_pos, (InteractionExpressListener) adBaseListener);
                            break;
                        case AD_NATIVE_EXPRESS:
                            //开始加载原生模板广告
                            AdConfigManager.getInstance().getManagers().getNativeExpressAdManager().loadNativeExpress(activity, adSize, ad_pos, (NativeExpressListener) adBaseListener);
                            break;
                        case AD_FULLSCREEN_VIDEO:
                            //开始加载全屏视频广告
                            AdConfigManager.getInstance().getManagers().getFullScreenVideoAdManager().loadFullScreenVideo(activity, ad_pos, (FullScreenVideoListener) adBaseListener);
                            break;
                        case AD_REWARD_VIDEO:
                            //开始加载激励广告
                            AdConfigManager.getInstance().getManagers().getRewardVideoAdManager().loadRewardVideo(activity, ad_pos, (RewardVideoListener) adBaseListener);
                            break;
                        // Any other style loads nothing, and no listener is told.
                        default:
                            break;

                    }
                }
            });
        }
    }
}
