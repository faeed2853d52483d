/*
 * Adds show, click and close events to the shared ad listener base for interstitials.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;

/**
 * Interstitial (interaction express) ad events for the game.
 */
public interface InteractionExpressListener extends ADBaseListener {
    void onShow();

    void onClick();

    void onClose();
}
