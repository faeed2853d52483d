/*
 * Logs the toast's text to the info log and never blocks a toast.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

/**
 * Logs each toast and lets it through.
 */
public class DefaultToastInterceptor implements ToastInterceptor {

    @Override
    public boolean intercept(ToastContent content) {
        LogUtils.i("Toast：" + content.text);
        // Returning false lets the toast go on to be shown.
        return false;
    }
}
