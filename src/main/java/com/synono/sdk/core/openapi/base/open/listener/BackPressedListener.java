/*
 * A single callback giving the back-press verdict; true means the game exits.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Answers a back press: whether the game should exit.
 */
public interface BackPressedListener {
    void handleBackPressed(boolean exit);
}
