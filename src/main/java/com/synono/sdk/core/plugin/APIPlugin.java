/*
 * Bridges the host's application and activity lifecycle to the WCommercialSDK singleton and turns
 * its reward video callbacks into ADRewardVideoListener events. The SDK is initialised with the
 * Application, and init then registers the SDK callback on the UI thread and reports success.
 * Reward events look up the listener in RewardVideoListenerHolder each time, so they reach
 * whichever listener is current when the SDK fires, not when init ran. Result, pause, resume,
 * destroy and permission events are forwarded, and the other lifecycle hooks do nothing.
 */
package com.synono.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.example.ad_lib.sdk.WCommercialSDK;
import com.example.ad_lib.sdk.WCommercialSDKCallBack;
import com.example.ad_lib.sdk.bean.FaceBookInfo;
import com.example.ad_lib.sdk.enums.ProductType;
import com.example.ad_lib.sdk.models.ProductInfo;
import com.example.ad_lib.sdk.models.PurchaseInfo;
import com.synono.sdk.core.ad.base.open.listener.ADRewardVideoListener;
import com.synono.sdk.core.channel.library.open.logger.PlatformLogger;
import com.synono.sdk.core.channel.yongwang.union.RewardVideoListenerHolder;
import com.synono.sdk.core.channel.yongwang.union.YongwangApi;
import com.synono.sdk.core.openapi.base.open.listener.InitListener;

import java.util.List;

public class APIPlugin extends YongwangApi {

    @Override
    public void applicationAttachBaseContext(Application application) {
        // 设置 LOGCAT tag
        PlatformLogger.setLogTag("YongWang");
    }

    @Override
    public void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Initialised with the Application, not an Activity; init later registers the callback
        // against a given Activity.
        WCommercialSDK.INSTANCE.init(application);
    }

    @Override
    public void applicationOnLowMemory(Application application) {
    }

    @Override
    public void applicationOnTerminate(Application application) {
    }

    @Override
    public void applicationOnTrimMemory(Application application, int level) {
    }

    @Override
    public void init(Activity activity, InitListener initListener) {
        // With a null activity nothing is registered and initListener is never called.
        if (activity != null) {
            // Registration and the success call both run on the UI thread, so initListener is
            // invoked there even when init is called from another thread.
            activity.runOnUiThread(() -> {
                // Each init call registers a new callback object for this activity. Every
                // non-reward callback below is empty, so those SDK events are dropped.
                WCommercialSDK.INSTANCE.registerSDKCallBack(activity, new WCommercialSDKCallBack() {
                    @Override
                    public void onProductsFetched(List<ProductInfo> list) {

                    }

                    @Override
                    public void onPurchaseSuccess(PurchaseInfo info) {

                    }

                    @Override
                    public void onPurchaseFail(String s, int code, String product, String msg) {

                    }

                    @Override
                    public void onPurchasedProductsFetched(ProductType type, List<PurchaseInfo> list) {

                    }

                    @Override
                    public void onReviewTriggerFail(String msg) {

                    }

                    @Override
                    public void onBannerShow() {

                    }

                    @Override
                    public void onBannerShowFail(String msg) {

                    }

                    @Override
                    public void onBannerRemoved() {

                    }

                    @Override
                    public void onCardAdShow() {

                    }

                    @Override
                    public void onCardAdShowFail(String msg) {

                    }

                    @Override
                    public void onCardAdRemoved() {

                    }

                    @Override
                    public void onInterstitialShow(int code) {

                    }

                    @Override
                    public void onInterstitialShowFail(String msg, int code) {

                    }

                    @Override
                    public void onInterstitialClose(int code) {

                    }

                    @Override
                    public void onAdjustCallBack(boolean state) {

                    }

                    @Override
                    public void onShareCallBack(boolean code, String msg) {

                    }

                    @Override
                    public void onFbError(String msg) {

                    }

                    @Override
                    public void onFbSuccess(FaceBookInfo info) {

                    }

                    @Override
                    public void onFbCancel() {

                    }

                    @Override
                    public void onFCMTokenCallBack(boolean state, String token, String msg) {

                    }

                    @Override
                    public void onRewardVideoShow(int code) {
                        // A show event is reported as onAdLoadSuccess; when the holder has no
                        // listener, the event is dropped without logging.
                        ADRewardVideoListener listener = RewardVideoListenerHolder.INSTANCE.getRewardVideoListener();
                        if (listener != null) {
                            PlatformLogger.d("激励视频加载成功");
                            listener.onAdLoadSuccess();
                        }
                    }

                    @Override
                    public void onRewardVideoShowFail(String msg, int code) {
                        // A failed show ends the load, as a close does, so the loader can take the
                        // next request.
                        ADRewardVideoListener listener = RewardVideoListenerHolder.INSTANCE.getRewardVideoListener();
                        if (listener != null) {
                            PlatformLogger.e("激励视频展示失败：" + msg);
                            // The SDK's code and message are passed on unchanged.
                            listener.onAdLoadFailed(code, msg);
                        }
                    }

                    @Override
                    public void onRewardVideoFinish(int code) {
                        ADRewardVideoListener listener = RewardVideoListenerHolder.INSTANCE.getRewardVideoListener();
                        if (listener != null) {
                            PlatformLogger.d("激励视频发放奖励");
                            // Reward verification comes first and the close follows in the same
                            // callback, so a listener sees onAdRewardVerify before onAdClose. The
                            // fixed argument "0" is passed as the argument.
                            listener.onAdRewardVerify("0");
                            PlatformLogger.d("激励视频关闭");
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onRewardVideoClose(int code) {
                        // A close is reported as a load failure with code -1 and a fixed message;
                        // the SDK's code is not used.
                        ADRewardVideoListener listener = RewardVideoListenerHolder.INSTANCE.getRewardVideoListener();
                        if (listener != null) {
                            PlatformLogger.e("激励视频加载失败");
                            listener.onAdLoadFailed(-1, "加载失败");
                        }
                    }
                });
                if (initListener != null) {
                    // Success is reported right after registration, without waiting for any SDK
                    // event.
                    initListener.onInitSuccess();
                }
            });
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the codes and data are forwarded; the activity is not passed to the SDK.
        WCommercialSDK.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Calls the SDK's onDestroy without the activity, unlike pause and resume, which pass it
        // through.
        WCommercialSDK.INSTANCE.onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        WCommercialSDK.INSTANCE.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        WCommercialSDK.INSTANCE.onResume(activity);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        WCommercialSDK.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
