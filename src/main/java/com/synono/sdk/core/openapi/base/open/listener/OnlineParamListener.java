/*
 * Gets the online params request's result: a string map on success, or a failure code and message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import java.util.Map;

/**
 * Answers the online params request.
 */
public interface OnlineParamListener {
    void onSuccess(Map<String, String> params);

    void onFailure(int code, String msg);
}
