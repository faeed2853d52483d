/*
 * Runs the SDKMgr startup around the base onCreate, but only in the process whose name equals the
 * package name; other processes skip all of it, the base onCreate included.
 */
package com.jy.sdk;

import android.app.ActivityManager;
import android.content.Context;

public class MyApplication extends com.synono.sdk.core.openapi.JYApplicationLike {
    @Override
    public void onCreate() {

        // 首先检查是否是主进程
        if (MyApplication.isMainProcess(this)) {
            SDKMgr.getInstance().initApp(this);
            super.onCreate();
            SDKMgr.getInstance().onAppCreate(this);
        }
    }

    public static String getProcessName(Context context) {
        if (context == null)
            return "";
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        // If several entries share this pid, the last one wins; with no match the name stays
        // empty.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null)
            return false;
        String pkg = context.getPackageName();
        String process = MyApplication.getProcessName(context);
        // An empty process name never equals the package name, so a process whose name can't be
        // found counts as not main.
        return pkg.equals(process);
    }
}
