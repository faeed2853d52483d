/*
 * Adds show, click and close events to the shared ad listener base for native express ads.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;

/**
 * Native express ad events for the game.
 */
public interface NativeExpressListener extends ADBaseListener {
    void onShow();

    void onClick();

    void onClose();
}
