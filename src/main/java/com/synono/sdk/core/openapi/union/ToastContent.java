/*
 * Public fields set directly by the caller; type starts at -1, the others at 0 or null.
 */
package com.synono.sdk.core.openapi.union;

/**
 * One toast to show. Unset fields are filled from Toaster's settings when it is shown.
 */
public class ToastContent {

    public CharSequence text;

    /**
     * 0 short, 1 long, -1 chosen by the text's length.
     */
    public int type = -1;

    /**
     * How long to wait before showing it, in milliseconds.
     */
    public long durationMs;

    public ToastHandler handler;

    public ToastInterceptor interceptor;

    public CustomToastView<?> view;
}
