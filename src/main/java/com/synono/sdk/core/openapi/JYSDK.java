package com.synono.sdk.core.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.bean.share.ShareContent;
import com.synono.sdk.core.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.BindingListener;
import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.InviteListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.OnlineParamListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.ReviewListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.ShareListener;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;
import com.synono.sdk.core.openapi.union.CoreManager;
import com.synono.sdk.core.openapi.union.UserSdk;
import com.synono.sdk.core.openapi.union.PayManager;
import com.synono.sdk.core.openapi.union.GameReporter;
import com.synono.sdk.core.openapi.union.SocialManager;
import com.synono.sdk.core.openapi.union.AppInitManager;
import com.synono.sdk.core.openapi.union.AdManager;

import java.util.Map;

/**
 * 入口类
 */
public final class JYSDK {
    /**
     * This class has no fields: every call forwards to a manager singleton, so all state lives in
     * those managers. The private constructor leaves INSTANCE as the only object.
     */
    private JYSDK() {
    }

    public static JYSDK getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built the first time this nested class is initialized. The JVM
     * does that once and under a lock, so getInstance needs no synchronization and never returns
     * null.
     */
    public static final class SingletonHolder {
        public static final JYSDK INSTANCE = new JYSDK();

        public static JYSDK getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 初始化SDK
     *
     * @param activity Activity
     */
    public void init(Activity activity) {
        // The second argument to CoreManager is always null from this entry point. The same holds
        // for login, logout and exitGame, so callers pass no per-call listener for any of them.
        CoreManager.getInstance().init(activity, null);
    }

    /**
     * 设置全局监听
     *
     * @param listener GlobalListener
     */
    public void setGlobalListener(GlobalListener listener) {
        CoreManager.getInstance().setGlobalListener(listener);
    }

    /**
     * SDK是否初始化
     *
     * @return boolean
     */
    public boolean isInited() {
        return CoreManager.getInstance().isSdkInitialized();
    }

    /**
     * 是否开启调试模式
     *
     * @param isDebug boolean
     */
    public void logDebug(boolean isDebug) {
        CoreManager.getInstance().setDebugMode(isDebug);
    }

    /**
     * 弹出登录框
     *
     * @param activity Activity
     */
    public void login(Activity activity) {
        UserSdk.getInstance().login(activity, null);
    }

    /**
     * 注销
     *
     * @param activity Activity
     */
    public void logout(Activity activity) {
        UserSdk.getInstance().logout(activity, null);
    }

    /**
     * 退出游戏
     *
     * @param activity Activity
     */
    public void exitGame(Activity activity) {
        CoreManager.getInstance().exitGame(activity, null);
    }

    /**
     * 弹出绑定框
     *
     * @param activity Activity
     */
    public void showBinding(Activity activity, BindingListener listener) {
        UserSdk.getInstance().showBinding(activity, listener);
    }

    /**
     * 是否已登录
     *
     * @return boolean
     */
    public boolean isLogined() {
        return UserSdk.getInstance().isLogined();
    }

    /**
     * 发送创建角色的log
     *
     * @param activity Activity
     */
    public void sendCreateRoleLog(Activity activity, RoleInfo roleInfo) {
        UserSdk.getInstance().createRoleLog(activity, roleInfo);
    }

    /**
     * 发送进入游戏的log
     *
     * @param activity Activity
     */
    public void sendEnterGameLog(Activity activity, RoleInfo roleInfo) {
        UserSdk.getInstance().enterGameLog(activity, roleInfo);
    }

    /**
     * 发送玩家升级的log
     *
     * @param activity Activity
     */
    public void sendRoleLevelLog(Activity activity, RoleInfo roleInfo) {
        UserSdk.getInstance().roleLevelLog(activity, roleInfo);
    }

    /**
     * 开启一个阶段
     *
     * @param activity  Activity
     * @param stageName 阶段名称
     */
    public void sendStageStartLog(Activity activity, String stageName) {
        GameReporter.getInstance().reportStageStart(activity, stageName);
    }

    /**
     * 结束一个阶段，与sendStageStartLog方法配对使用
     *
     * @param activity  Activity
     * @param stageName 阶段名称
     * @param success   阶段是否完成
     */ 
    public void sendStageEndLog(Activity activity, String stageName, boolean success) {
        // stageName should be the same string given to the matching sendStageStartLog call, so the
        // two calls pair up.
        GameReporter.getInstance().reportStageEnd(activity, stageName, success);
    }

    /**
     * 发送加载开始的log
     *
     * @param activity Activity
     */
    public void sendLoadingStartLog(Activity activity) {
        GameReporter.getInstance().reportStartLoading(activity);
    }

    /**
     * 发送加载结束的log
     *
     * @param activity Activity
     */
    public void sendLoadingEndLog(Activity activity) {
        GameReporter.getInstance().reportEndLoading(activity);
    }

    /**
     * 自定义事件打点
     *
     * @param activity  Activity
     * @param eventName 自定义的事件名称
     * @param params    自定义的事件参数
     */
    public void sendEventLog(Activity activity, String eventName, Map<String, String> params) {
        GameReporter.getInstance().reportCustomEvent(activity, eventName, params);
    }

    /**
     * 发起一次支付
     *
     * @param activity Activity
     */
    public void pay(Activity activity, PayInfo billInfo) {
        PayManager.getInstance().pay(activity, billInfo);
    }

    /**
     * 请求AB测试
     *
     * @param activity Activity
     */
    public void abTest(Activity activity, String testCode, ABTestListener listener) {
        GameReporter.getInstance().requestABTest(activity, testCode, listener);
    }

    /**
     * 获取在线参数
     *
     * @param activity Activity
     * @param listener OnlineParamListener
     */
    public void getOnlineParam(Activity activity, OnlineParamListener listener) {
        GameReporter.getInstance().fetchOnlineParam(activity, listener);
    }

    /**
     * 获取云开关功能是否开启
     *
     * @param activity Activity
     * @param funcCode 功能对应的key
     */
    public void getFuncSwitch(Activity activity, String funcCode, FuncSwitchListener listener) {
        GameReporter.getInstance().fetchFuncSwitch(activity, funcCode, listener);
    }

    /**
     * 邀请
     *
     * @param activity Activity
     * @param listener InviteListener
     */
    public void invite(Activity activity, InviteListener listener) {
        SocialManager.getInstance().inviteFriends(activity, listener);
    }

    /**
     * 分享
     *
     * @param activity Activity
     * @param content  ShareContent
     * @param listener ShareListener
     */
    public void share(Activity activity, ShareContent content, ShareListener listener) {
        SocialManager.getInstance().share(activity, content, listener);
    }

    /**
     * 显示应用内评分框
     *
     * @param activity Activity
     */
    public void showInAppReview(Activity activity, ReviewListener listener) {
        SocialManager.getInstance().showInAppReview(activity, listener);
    }

    /**
     * 预加载Banner
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param size     广告尺寸
     * @param listener 监听事件回调
     */
    public void preLoadBanner(Activity activity, String codeId, ADSize size, PreLoadADListener listener) {
        // A bare null for size will not compile, because it fits both this overload and the
        // ViewGroup one. Cast it to ADSize or ViewGroup to pick one.
        AdManager.getInstance().preLoadBanner(activity, codeId, size, listener);
    }

    /**
     * 展示Banner
     *
     * @param activity   Activity
     * @param codeId     广告位id
     * @param size       广告尺寸
     * @param listener   BannerListener
     */
    public void showBanner(Activity activity, String codeId, ADSize size, BannerListener listener) {
        // This has the same overload pair as preLoadBanner. A bare null as the third argument is
        // ambiguous between ADSize and ViewGroup and must be cast.
        AdManager.getInstance().showBanner(activity, codeId, size, listener);
    }

    /**
     * 预加载NativeExpress
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param size     广告尺寸
     * @param listener 监听事件回调
     */
    public void preLoadNativeExpress(Activity activity, String codeId, ADSize size, PreLoadADListener listener) {
        AdManager.getInstance().preLoadNativeExpress(activity, codeId, size, listener);
    }

    /**
     * 展示NativeExpress
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param size     广告尺寸
     * @param listener NativeExpressListener
     */
    public void showNativeExpress(Activity activity, String codeId, ADSize size, NativeExpressListener listener) {
        AdManager.getInstance().showNativeExpress(activity, codeId, size, listener);
    }

    /**
     * 隐藏NativeExpress
     *
     * @param activity Activity
     * @param codeId   广告位id
     */
    public void hideNativeExpress(Activity activity, String codeId) {
        // No size or layout is passed; the codeId is the only key for the ad to hide.
        AdManager.getInstance().hideNativeExpress(activity, codeId);
    }

    /**
     * 预加载InteractionExpress
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener 监听事件回调
     */
    public void preLoadInteractionExpress(Activity activity, String codeId, PreLoadADListener listener) {
        AdManager.getInstance().preLoadInteractionExpress(activity, codeId, listener);
    }

    /**
     * 展示InteractionExpress
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener InteractionExpressListener
     */
    public void showInteractionExpress(Activity activity, String codeId, InteractionExpressListener listener) {
        AdManager.getInstance().showInteractionExpress(activity, codeId, listener);
    }

    /**
     * 预加载FullScreenVideo
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener 监听事件回调
     */
    public void preLoadFullScreenVideo(Activity activity, String codeId, PreLoadADListener listener) {
        AdManager.getInstance().preLoadFullScreenVideo(activity, codeId, listener);
    }

    /**
     * 展示FullScreenVideo
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener FullScreenVideoListener
     */
    public void showFullScreenVideo(Activity activity, String codeId, FullScreenVideoListener listener) {
        AdManager.getInstance().showFullScreenVideo(activity, codeId, listener);
    }

    /**
     * 预加载激励视频广告
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener 监听事件回调
     */
    public void preLoadRewardVideo(Activity activity, String codeId, PreLoadADListener listener) {
        AdManager.getInstance().preLoadRewardVideo(activity, codeId, listener);
    }

    /**
     * 展示激励视频广告
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener RewardVideoListener
     */
    public void showRewardVideo(Activity activity, String codeId, RewardVideoListener listener) {
        AdManager.getInstance().showRewardVideo(activity, codeId, listener);
    }

    /**
     * 展示开屏广告
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param listener 具体监听回调类
     */
    public void showSplash(Activity activity, String codeId, SplashListener listener) {
        AdManager.getInstance().showSplash(activity, codeId, listener);
    }

    /**
     * 预加载Banner
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param adLayout 广告布局
     * @param listener 监听事件回调
     */
    public void preLoadBanner(Activity activity, String codeId, ViewGroup adLayout, PreLoadADListener listener) {
        // This variant takes the caller's own container instead of a size. Its ADSize counterpart
        // makes a bare null third argument ambiguous.
        AdManager.getInstance().preLoadBanner(activity, codeId, adLayout, listener);
    }

    /**
     * 展示Banner
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param adLayout 广告布局
     * @param listener BannerListener
     */
    public void showBanner(Activity activity, String codeId, ViewGroup adLayout, BannerListener listener) {
        // This variant takes the caller's container rather than an ADSize. A bare null third
        // argument matches both overloads and needs a cast.
        AdManager.getInstance().showBanner(activity, codeId, adLayout, listener);
    }

    /**
     * 展示开屏广告
     *
     * @param activity Activity
     * @param codeId   广告位id
     * @param adLayout 广告布局
     * @param listener 具体监听回调类
     */
    public void showSplash(Activity activity, String codeId, ViewGroup adLayout, SplashListener listener) {
        // Unlike the banner methods, the two showSplash overloads differ in argument count. So a
        // null adLayout here resolves without a cast.
        AdManager.getInstance().showSplash(activity, codeId, adLayout, listener);
    }

    /**
     * 隐藏Banner
     *
     * @param activity Activity
     * @param codeId   广告位id
     */
    public void hideBanner(Activity activity, String codeId) {
        // As with hideNativeExpress, only the codeId identifies the banner to hide.
        AdManager.getInstance().hideBanner(activity, codeId);
    }

    /**
     * Reached from JYApplicationLike.attachBaseContext, which the platform runs before the
     * application's onCreate. AppInitManager receives the application here and nowhere else in
     * this class, ahead of CoreManager.
     */
    public void applicationAttachBaseContext(Application application) {
        AppInitManager.getInstance().attachApplication(application);
        CoreManager.getInstance().applicationAttachBaseContext(application);
    }

    public void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
        CoreManager.getInstance().applicationOnConfigurationChanged(application, newConfig);
    }

    /**
     * The platform always attaches the base context before onCreate. So this runs after
     * applicationAttachBaseContext for the same application.
     */
    public void applicationOnCreate(Application application) {
        CoreManager.getInstance().applicationOnCreate(application);
    }

    public void applicationOnLowMemory(Application application) {
        CoreManager.getInstance().applicationOnLowMemory(application);
    }

    public void applicationOnTerminate(Application application) {
        CoreManager.getInstance().applicationOnTerminate(application);
    }

    /**
     * level is the ComponentCallbacks2 trim level that the platform handed to onTrimMemory,
     * forwarded unchanged.
     */
    public void applicationOnTrimMemory(Application application, int level) {
        CoreManager.getInstance().applicationOnTrimMemory(application, level);
    }

    /**
     * From here on, each method is an activity lifecycle hook that the host activity must call
     * from its matching override. Nothing in this class registers for these callbacks itself. Here
     * data may be null, since the platform passes null when the result carries no Intent.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        CoreManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        CoreManager.getInstance().onConfigurationChanged(activity, newConfig);
    }

    /**
     * savedInstanceState is null on a first launch and non-null when the activity is recreated. It
     * is passed through unchanged.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        CoreManager.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onDestroy(Activity activity) {
        CoreManager.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        CoreManager.getInstance().onNewIntent(activity, intent);
    }

    public void onPause(Activity activity) {
        CoreManager.getInstance().onPause(activity);
    }

    /**
     * permissions and grantResults are parallel arrays from the platform callback. Both can be
     * empty when the request was interrupted.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        CoreManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        CoreManager.getInstance().onRestart(activity);
    }

    /**
     * The platform calls onRestoreInstanceState only with a non-null bundle, and only after
     * onStart.
     */
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        CoreManager.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }

    public void onResume(Activity activity) {
        CoreManager.getInstance().onResume(activity);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        CoreManager.getInstance().onSaveInstanceState(activity, outState);
    }

    public void onStart(Activity activity) {
        CoreManager.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        CoreManager.getInstance().onStop(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        CoreManager.getInstance().onWindowFocusChanged(activity, hasFocus);
    }
}
