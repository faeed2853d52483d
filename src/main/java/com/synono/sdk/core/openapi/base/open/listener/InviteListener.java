/*
 * Only a failure callback, carrying a code and a message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of an invite.
 */
public interface InviteListener {
    void onFailure(int code, String msg);
}
