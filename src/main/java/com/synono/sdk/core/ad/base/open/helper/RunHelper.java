/*
 * Runs tasks either on one shared background thread with its own Looper or on the main thread.
 * Both handlers are created lazily under the class lock. onBackground and onUi run a task at once
 * when the caller is already on the target thread, and otherwise post it to that thread's queue.
 */
package com.synono.sdk.core.ad.base.open.helper;

import android.os.Handler;
import android.os.Looper;

public class RunHelper {

    /**
     * 后台线程句柄 不允许被回收
     */
    private volatile static Handler backgroundHandler;

    /**
     * UI句柄
     */
    private volatile static Handler uiHandler;

    /**
     * 获取后台线程句柄
     */
    private static Handler getBackgroundHandler() {
        // Double-checked locking: the volatile field lets calls skip the lock once the handler
        // exists, and the second check stops two first callers from starting two threads.
        if (backgroundHandler == null) {
            synchronized (RunHelper.class) {
                if (backgroundHandler == null) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // A Looper must be prepared on this thread before a Handler can be
                            // bound to it. The handler is then published under the class lock and
                            // waiting callers are woken before the loop starts processing posted
                            // tasks.
                            Looper.prepare();
                            synchronized (RunHelper.class) {
                                backgroundHandler = new Handler(Looper.myLooper());
                                try {
                                    RunHelper.class.notifyAll();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            Looper.loop();
                        }
                    };
                    // As a daemon, this thread does not on its own keep the process alive.
                    thread.setDaemon(true);
                    thread.setPriority(Thread.MAX_PRIORITY);
                    thread.start();

                    // wait releases the class lock, so the new thread can enter its
                    // synchronized block, set backgroundHandler and notify. The caller waits
                    // again after an interrupt or a spurious wake-up, then returns that handler.
                    while (backgroundHandler == null) {
                        try {
                            RunHelper.class.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return backgroundHandler;
    }

    /**
     * 获取UI句柄
     */
    private static Handler getUiHandler() {
        if (uiHandler == null) {
            synchronized (RunHelper.class) {
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return uiHandler;
    }

    /**
     * 发送后台任务
     */
    public static void onBackground(Runnable runnable) {
        Handler handler = getBackgroundHandler();
        // When called on the background thread, the task runs inline, ahead of anything already
        // queued there.
        if (Looper.myLooper() == handler.getLooper()) {
            // 已经在对应的后台线程了
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 发送前台任务
     */
    public static void onUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 已经在主线程了
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }
}
