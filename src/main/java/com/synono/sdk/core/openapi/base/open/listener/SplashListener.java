/*
 * Splash ad callbacks for load, click, skip, completion and close; errors come through the
 * inherited onError.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;

/**
 * Splash ad events for the game.
 */
public interface SplashListener extends ADBaseListener {
    void onLoadSuccess();

    void onClick();

    void onSkip();

    void onComplete();

    void onClose();
}
