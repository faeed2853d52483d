/*
 * A task with no arguments and no result, passed to Run's helpers.
 */
package com.synono.sdk.core.openapi.base.open.handler;

/**
 * A task handed to {@link Run}.
 */
public interface Action {
    void call();
}
