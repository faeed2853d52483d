/*
 * Application subclass that relays each process-level lifecycle callback to the JYSDK singleton,
 * which hands it to CoreManager (attachBaseContext goes to AppInitManager first). Every override
 * calls the framework's super method before forwarding, so the SDK sees the application only after
 * the framework has handled the callback.
 */
package com.synono.sdk.core.openapi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 全局生命周期管理类
 *
 */
public abstract class JYApplicationLike extends Application {
    private final String COMMON_TAG = "JY_LOGGER";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super.attachBaseContext, so the application's base context is already set
        // when the SDK receives this instance.
        JYSDK.getInstance().applicationAttachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        JYSDK.getInstance().applicationOnConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        JYSDK.getInstance().applicationOnCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        JYSDK.getInstance().applicationOnLowMemory(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        JYSDK.getInstance().applicationOnTerminate(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The framework's trim level is passed through unchanged.
        JYSDK.getInstance().applicationOnTrimMemory(this, level);
    }
}
