/*
 * Reports a switch's on/off state, or a failure, tagged with its key.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Answers a function switch query.
 */
public interface FuncSwitchListener {
    void onSuccess(String key, boolean status);

    void onFailure(String key, int code, String msg);
}
