/*
 * Two callbacks marking when the app splash begins and when it ends.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Start and end of the app splash.
 */
public interface AppSplashListener {
    void onSplashStart();

    void onSplashEnd();
}
