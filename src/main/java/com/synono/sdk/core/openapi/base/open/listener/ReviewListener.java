/*
 * Two callbacks: the review completed, or it failed with a code and message.
 */
package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Outcome of an in-app review request.
 */
public interface ReviewListener {
    void onReviewComplete();

    void onReviewFailure(int code, String msg);
}
