/*
 * Holds the Application given at startup. attachApplication stores it and has the game, channel
 * and ad config helpers load from it, and getLaunchActivityName reads a manifest meta-data entry
 * through it. Until attachApplication has run, getLaunchActivityName returns "".
 */
package com.synono.sdk.core.openapi.union;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.synono.sdk.core.openapi.base.open.helper.SDKAdConfigHelper;
import com.synono.sdk.core.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.core.openapi.base.open.helper.SDKGameConfigHelper;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

/**
 * The app's start: loads the SDK's config assets and names the game's activity.
 */
public class AppInitManager {

    private static final String LAUNCH_ACTIVITY = "jy_sdk_launch_activity";

    /**
     * Plain field, written by attachApplication and read by getLaunchActivityName; its null state
     * is the "not attached" case.
     */
    private Application application;

    public static AppInitManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        /**
         * The holder class defers creating the instance to the first getInstance call, and JVM
         * class initialization makes that thread-safe.
         */
        private static final AppInitManager INSTANCE = new AppInitManager();
    }

    public void attachApplication(Application application) {
        this.application = application;
        SDKGameConfigHelper.getInstance().load(application);
        SDKChannelConfigHelper.getInstance().load(application);
        SDKAdConfigHelper.getInstance().load(application);
    }

    /**
     * The class name in the manifest meta-data jy_sdk_launch_activity; "" when there is none.
     */
    public String getLaunchActivityName() {
        if (application == null) {
            return "";
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a missing key or a non-string value, and both become
            // "".
            String name = info.metaData == null ? null : info.metaData.getString(LAUNCH_ACTIVITY);
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // getApplicationInfo throws this only when the package name is not installed; the
            // method then logs and returns "".
            LogUtils.e("读取启动页配置失败：" + e.getMessage());
            return "";
        }
    }
}
