/*
 * Adds show, click and close events to the shared ad listener base for banners.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;

/**
 * Banner ad events for the game.
 */
public interface BannerListener extends ADBaseListener {
    void onShow();

    void onClick();

    void onClose();
}
