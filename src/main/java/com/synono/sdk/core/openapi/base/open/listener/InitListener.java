/*
 * A callback pair: success with no data, or a failure code and message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of a plugin's init.
 */
public interface InitListener {
    void onInitSuccess();

    void onInitFailure(int code, String msg);
}
