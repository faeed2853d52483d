/*
 * Shows and removes a full-size network error overlay as a child of a WebView, with a reload
 * button that clears the overlay and reloads the page. One process-wide instance holds a single
 * overlay reference, and every view change is posted to the WebView's message queue.
 */
package com.synono.sdk.core.openapi.base.open.jsb.handler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;

/**
 * 网页加载错误处理
 */
public class ErrorHandler {

    private static final ErrorHandler INSTANCE = new ErrorHandler();

    private View networkErrorView;

    public static ErrorHandler defaultHandler() {
        return INSTANCE;
    }

    public void removeErrorView(final WebView webView) {
        if (webView == null || networkErrorView == null) { return; }

        // 只移除调用时的错误视图，之后新加的视图不受影响
        final View errorView = networkErrorView;
        webView.post(() -> {
            webView.removeView(errorView);
            if (networkErrorView == errorView) {
                networkErrorView = null;
            }
        });

    }

    public void showErrorView(final WebView webView) {
        if (webView == null) { return; }

        // removeErrorView posts its own removal, so that removal runs after this block. It still
        // removes the old view it captured, even though networkErrorView has been replaced by
        // then, and it leaves the field alone because the field no longer matches.
        webView.post(() -> {
            removeErrorView(webView);

            final Context context = webView.getContext();
            networkErrorView = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "jy_sdk_openapi_layout_network_error"), null, false);

            if (networkErrorView != null) {
                Button reloadBtn = networkErrorView.findViewById(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_network_error_reloadBtn"));
                if (reloadBtn != null) {
                    reloadBtn.setOnClickListener(v -> {
                        removeErrorView(webView);
                        webView.reload();
                    });
                }

                webView.addView(networkErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
