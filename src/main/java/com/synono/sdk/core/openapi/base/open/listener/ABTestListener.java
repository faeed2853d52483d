/*
 * A callback pair: the group map on success, a code and message on failure.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import java.util.Map;

/**
 * Answers an A/B test group request.
 */
public interface ABTestListener {
    void onSuccess(Map<String, String> result);

    void onFailure(int code, String msg);
}
