/*
 * Uses ActivityManager's process list to detect the main process, and the launch intent plus
 * Process.killProcess to restart the app.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.List;

/**
 * Process checks and the app restart used by the crash screen.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * The main process is the one named after the package; secondary ones carry a suffix.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; the method then answers false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // Example: with package a.b, process a.b gives true and a.b:push gives false.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    /**
     * Starts the app's launcher activity in a new task, then ends this process.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK drops the old task's activities, so the launcher
            // activity starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // Runs even when there is no launch intent, in which case the app simply exits.
        Process.killProcess(Process.myPid());
    }
}
