/*
 * Stand-in for the outside ad/billing SDK (com.example.ad_lib.sdk), which is not available here:
 * only the members this app uses, no real ad network or store behind them. A reward ad "plays"
 * to its end at once; a review request is only logged; no purchase is ever reported.
 */
package com.example.ad_lib.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class WCommercialSDK {

    public static final WCommercialSDK INSTANCE = new WCommercialSDK();

    private static final String TAG = "WCommercialSDK";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private WCommercialSDKCallBack callBack;

    private WCommercialSDK() {
    }

    public void init(Application application) {
        this.application = application;
        Log.i(TAG, "init " + application.getPackageName());
    }

    public void registerSDKCallBack(Activity activity, WCommercialSDKCallBack callBack) {
        this.callBack = callBack;
        Log.i(TAG, "callback registered by " + activity.getClass().getSimpleName());
    }

    /**
     * Plays a reward ad to its end: show, then finish, reported on the main thread. Before init
     * the show fails.
     */
    public void showRewardAd() {
        final WCommercialSDKCallBack target = callBack;
        if (target == null) {
            Log.w(TAG, "showRewardAd: no callback registered");
            return;
        }
        mainHandler.post(() -> {
            if (application == null) {
                target.onRewardVideoShowFail("sdk not initialized", -1);
                return;
            }
            target.onRewardVideoShow(0);
            target.onRewardVideoFinish(0);
        });
    }

    public void requestReview(Activity activity) {
        Log.i(TAG, "requestReview from " + activity.getClass().getSimpleName());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}
