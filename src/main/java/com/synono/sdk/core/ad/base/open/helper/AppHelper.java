/*
 * Looks up the calling app's display label through the PackageManager, using the context's own
 * package name.
 */
package com.synono.sdk.core.ad.base.open.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppHelper {

    /**
     * 获取应用名
     *
     * @param context 上下文
     * @return 应用名
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            // Flag 0 asks for the basic ApplicationInfo only, which is enough to read the label.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

}
