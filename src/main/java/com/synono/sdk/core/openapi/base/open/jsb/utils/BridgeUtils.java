/*
 * Reads a script from the app's assets and evaluates it in a WebView, logging instead of throwing
 * when the asset cannot be read.
 */
package com.synono.sdk.core.openapi.base.open.jsb.utils;

import android.webkit.WebView;

import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;

import java.io.IOException;

public final class BridgeUtils {

    private BridgeUtils() {
    }

    /**
     * Runs a script from the app's assets in the page.
     */
    public static void injectLocalJs(WebView view, String asset) {
        try {
            // WebView needs this call on its own thread, normally the main thread; the null
            // callback drops the result.
            view.evaluateJavascript(ResourcesUtils.getAssetText(view.getContext(), asset), null);
        } catch (IOException e) {
            LogUtils.e("注入本地js失败：" + asset + " | " + e.getMessage());
        }
    }
}
