package com.synono.sdk.core.openapi.union;

/**
 * The toast strategy Toaster uses unless another is set.
 */
public class DefaultToastHandler extends ToastHandler {
}
