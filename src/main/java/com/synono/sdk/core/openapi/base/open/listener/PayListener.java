/*
 * Reports a payment's result: success, failure with a code and message, or cancel.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of a payment.
 */
public interface PayListener {
    void onPaySuccess();

    void onPayFailure(int code, String msg);

    void onPayCancel();
}
