/*
 * A callback pair: success with no data, or a failure code and message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of a logout.
 */
public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(int code, String msg);
}
