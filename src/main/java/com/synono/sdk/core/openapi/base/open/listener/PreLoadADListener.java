/*
 * Reports whether an ad preload succeeded, or gives its failure code and message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of an ad preload.
 */
public interface PreLoadADListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
