/*
 * Only a share failure is reported, with a code and message; there is no success callback.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of a share.
 */
public interface ShareListener {
    void onFailure(int code, String msg);
}
