/*
 * Adds complete, click, skip and close events to the shared ad listener base for full-screen
 * video.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;

/**
 * Full-screen video events for the game.
 */
public interface FullScreenVideoListener extends ADBaseListener {
    void onComplete();

    void onClick();

    void onSkip();

    void onClose();
}
