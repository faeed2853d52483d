/*
 * Runs the app launch splash: onSplashStart notifies the stored listener, then opens a portrait or
 * landscape holding activity when a matching splash drawable exists or health tips are on, and
 * otherwise ends the splash at once. onSplashEnd is the shared finishing step; it notifies the
 * listener and then clears it, so a later call does nothing until a new listener is stored.
 */
package com.synono.sdk.core.channel.library.open.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.synono.sdk.core.channel.library.inner.ui.activity.SplashTempLandscapeActivity;
import com.synono.sdk.core.channel.library.inner.ui.activity.SplashTempPortraitActivity;
import com.synono.sdk.core.channel.library.open.constants.ChannelConfigConstants;
import com.synono.sdk.core.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.core.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;


public class PlatformSplashHelper {
    private static AppSplashListener mAppSplashListener;

    /** 判断应用启动图是否存在 */
    private static boolean isAppSplashExist(Context context, int screenOrientation) {
        int appSplashId = -1;
        if (context != null) {
            // Any orientation other than portrait, including sensor or unspecified values, checks
            // the landscape drawable.
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                appSplashId = ResourcesUtils.getDrawableId(context, "jy_sdk_channel_app_splash_portrait");
            } else {
                appSplashId = ResourcesUtils.getDrawableId(context, "jy_sdk_channel_app_splash_landscape");
            }
        }
        // Only a positive id counts as found; a null context keeps -1 and so reports no splash.
        return appSplashId > 0;
    }

    /** 判断是否开启了健康提示 */
    private static boolean isOpenHealthyTips() {
        boolean isOpenHealthyTips = false;
        try {
            // parseBoolean is true only for "true" in any letter case, so a malformed value, the
            // "false" fallback or a failing lookup leaves tips off.
            isOpenHealthyTips = Boolean.parseBoolean(SDKChannelConfigHelper.getInstance().getValue(ChannelConfigConstants.OPEN_HEALTHY_TIPS, "false"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpenHealthyTips;
    }

    /** 启动图播放结束回调 */
    public static void onSplashEnd() {
        if (mAppSplashListener != null) {
            mAppSplashListener.onSplashEnd();
            mAppSplashListener = null;
        }
    }

    /** 启动图播放开始回调 */
    public static void onSplashStart(Activity activity, int screenOrientation, AppSplashListener splashListener) {
        if (splashListener != null) {
            // A null listener keeps the one from an earlier call, which then gets this start
            // callback again.
            mAppSplashListener = splashListener;
        }
        if (mAppSplashListener != null) {
            mAppSplashListener.onSplashStart();
        }
        if (isAppSplashExist(activity, screenOrientation) || isOpenHealthyTips()) {
            Intent intent = new Intent();
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                intent.setComponent(new ComponentName(activity, SplashTempPortraitActivity.class));
            } else {
                intent.setComponent(new ComponentName(activity, SplashTempLandscapeActivity.class));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // With nothing to show, the end callback follows the start callback right away.
            onSplashEnd();
        }
    }
}
