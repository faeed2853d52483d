package com.synono.sdk.core.openapi.base.open.jsb.utils;

import android.webkit.WebView;

import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class BridgeUtils {

    private BridgeUtils() {
    }

    /**
     * Runs a script from the app's assets in the page.
     */
    public static void injectLocalJs(WebView view, String asset) {
        try (InputStream in = view.getContext().getAssets().open(asset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            view.evaluateJavascript(new String(out.toByteArray(), StandardCharsets.UTF_8), null);
        } catch (IOException e) {
            LogUtils.e("注入本地js失败：" + asset + " | " + e.getMessage());
        }
    }
}
