package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.synono.sdk.core.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.core.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.InitListener;

/**
 * Mirrors the Application and Activity lifecycle callbacks one for one, so a host forwards each
 * framework callback to the matching method with the same arguments. Activity methods take the
 * Activity first, letting an implementation tell which screen raised the event. init,
 * showAppSplash and exitGame return nothing and report their outcome only through the listener
 * passed in, so callers get results from that callback.
 */
public interface APIProxy {

    /**
     * Application attachBaseContext
     * @param application application
     */
    void applicationAttachBaseContext(Application application);

    /**
     * Application onCreate
     * @param application application
     */
    void applicationOnCreate(Application application);

    /**
     * Application onTrimMemory
     * @param application application
     * @param level level
     */
    void applicationOnTrimMemory(Application application, int level);

    /**
     * Application onConfigurationChanged
     * @param application application
     * @param newConfig newConfig
     */
    void applicationOnConfigurationChanged(Application application, Configuration newConfig);

    /**
     * Application onLowMemory
     * @param application application
     */
    void applicationOnLowMemory(Application application);

    /**
     * Application onTerminate
     * @param application application
     */
    void applicationOnTerminate(Application application);

    /**
     * PayProxy and UserProxy declare the same setGlobalListener(GlobalListener) signature, so one
     * class implementing all three satisfies them with a single method.
     */
    void setGlobalListener(GlobalListener listener);

    /**
     * 初始化
     * @param activity activity
     * @param initListener 初始化监听
     */
    void init(Activity activity, InitListener initListener);

    /**
     * 展示应用开屏
     * @param activity activity
     * @param activityType 开屏所在Activity类型
     * @param listener 开屏监听
     */
    void showAppSplash(Activity activity, int activityType, AppSplashListener listener);

    /**
     * 退出游戏
     * @param activity activity
     * @param listener 退出监听
     */
    void exitGame(Activity activity, BackPressedListener listener);

    /**
     * Activity onCreate
     * @param activity activity
     * @param savedInstanceState savedInstanceState
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Activity onStart
     * @param activity activity
     */
    void onStart(Activity activity);

    /**
     * Activity onResume
     * @param activity activity
     */
    void onResume(Activity activity);

    /**
     * Activity onSaveInstanceState
     * @param activity activity
     * @param outState outState
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * Activity onPause
     * @param activity activity
     */
    void onPause(Activity activity);

    /**
     * Activity onRestoreInstanceState
     * @param activity activity
     * @param savedInstanceState savedInstanceState
     */
    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    /**
     * Activity onStop
     * @param activity activity
     */
    void onStop(Activity activity);

    /**
     * Activity onDestroy
     * @param activity activity
     */
    void onDestroy(Activity activity);

    /**
     * Activity onActivityResult
     * @param activity activity
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Activity onNewIntent
     * @param activity activity
     * @param intent intent
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * Activity onConfigurationChanged
     * @param activity activity
     * @param newConfig newConfig
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Activity onWindowFocusChanged
     * @param activity activity
     * @param hasFocus hasFocus
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * Activity onRestart
     * @param activity activity
     */
    void onRestart(Activity activity);

    /**
     * Activity onRequestPermissionsResult
     * @param activity activity
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
