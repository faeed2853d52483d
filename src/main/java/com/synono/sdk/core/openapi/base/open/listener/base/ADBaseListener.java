/*
 * Extended by SplashListener and RewardVideoListener, which add their own events on top of
 * onError.
 */
package com.synono.sdk.core.openapi.base.open.listener.base;

/**
 * Base of the ad listeners: every ad call can fail with a code and a message.
 */
public interface ADBaseListener {
    void onError(int code, String msg);
}
