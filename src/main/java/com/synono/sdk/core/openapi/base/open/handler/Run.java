/*
 * Static helpers that move an Action onto the main thread through one shared Handler, or onto
 * RunHelper's background thread.
 */
package com.synono.sdk.core.openapi.base.open.handler;

import android.os.Handler;
import android.os.Looper;

import com.synono.sdk.core.ad.base.open.helper.RunHelper;

/**
 * Runs tasks on the main thread or on the shared background thread of {@link RunHelper}.
 */
public final class Run {

    /**
     * Built when the class loads and bound to the main looper, so it posts correctly whichever
     * thread calls first.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private Run() {
    }

    /**
     * Always posts to the main looper, even from the main thread, so the task runs later.
     */
    public static void onUiAsync(Action action) {
        UI_HANDLER.post(action::call);
    }

    public static void onBackground(Action action) {
        RunHelper.onBackground(action::call);
    }
}
