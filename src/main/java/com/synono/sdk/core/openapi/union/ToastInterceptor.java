/*
 * A single-method interface, so a lambda can serve as the interceptor.
 */
package com.synono.sdk.core.openapi.union;

/**
 * Sees every toast before it is shown; returning true stops it.
 */
public interface ToastInterceptor {
    boolean intercept(ToastContent content);
}
