/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it turns the
 * throwable into a stack-trace string, sends it through GameReporter, and then ends the process.
 * init must run first to supply the Context. With a Context, a crash-screen activity is started
 * and the process is killed after 3000 ms; without one, exitApp shows a toast and exits.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToastUtils;
import com.synono.sdk.core.openapi.ui.activity.AppCrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler INSTANCE = new CrashHandler();
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public final String TAG = "App-Crash";

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final boolean handleException(Context context, Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        saveCrashLog(context, throwable);
        return true;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable throwable) {
        // handleException is false only for a null throwable, so delegation happens only then, and
        // only if a previous handler was saved; any other case goes on to the crash screen or
        // exit.
        if (!handleException(this.context, throwable) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        Context context = this.context;
        if (context != null) {
            Intent intent = new Intent(this.context, AppCrashActivity.class);
            // NEW_TASK is required because the stored Context need not be an Activity; combined
            // with CLEAR_TASK it starts the crash screen in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Process.killProcess(Process.myPid());
            return;
        }
        exitApp();
    }

    public final void saveCrashLog(Context context, Throwable throwable) {
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // Walks the cause chain until getCause returns null, appending each cause's trace
            // after the top-level one.
            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }
            printWriter.close();
            GameReporter.getInstance().reportCrash(context, stringWriter.toString());
        }
    }

    public final void exitApp() {
        Run.onBackground(() -> ToastUtils.show(ResourcesUtils.getStringFromResources(this.context, "jy_sdk_openapi_string_app_crash_exit_game_tip")));
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Process.killProcess(Process.myPid());
        // Reached only if killProcess returns; status 1 marks an abnormal exit.
        System.exit(1);
    }
}
