/*
 * Three outcomes: success with a result map, cancel, or a failure code and message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import java.util.Map;

/**
 * Outcome of a login.
 */
public interface LoginListener {
    void onLoginSuccess(Map<String, String> result);

    void onLoginCancel();

    void onLoginFailure(int code, String msg);
}
