/*
 * Drives the page lifecycle of a BridgeWebView. A loading dialog is shown when a page starts and
 * closed when it finishes, and at that point the bridge script named by toLoadJs is injected. Load
 * and SSL errors are logged and covered by the shared ErrorHandler overlay. Every resource request
 * is also inspected: a URL beginning with the bridge queue prefix is turned into query parameters
 * and handed to BridgeWebView.handledMessage, which is how page script delivers its calls and
 * replies to native code.
 */
package com.synono.sdk.core.openapi.base.open.jsb.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synono.sdk.core.openapi.base.open.jsb.handler.ErrorHandler;
import com.synono.sdk.core.openapi.base.open.jsb.utils.BridgeUtils;
import com.synono.sdk.core.openapi.base.open.jsb.view.BridgeWebView;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToolUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 实现/html5页面上相互调用过程的/网页加载不同阶段的回调
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Used only to run dialog work on the UI thread; when null, no loading dialog is ever shown or
     * closed.
     */
    private Activity activity;
    private BridgeWebView bridgeWebView;
    private LoadingDialog loadingDialog;

    public BridgeWebViewClient(Activity activity, BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
        this.activity = activity;
    }

    private void onErrorHandler(WebView view) {
        if (view != null) {
            ErrorHandler.defaultHandler().showErrorView(view);
        }
    }

    /**
     * Any earlier dialog is closed first, so at most one is tracked. The dismiss listener clears
     * the field only if it still points at this dialog, so a late dismissal of an old dialog
     * cannot drop the reference to a newer one.
     */
    private void showLoading() {
        if (this.activity != null) {
            this.activity.runOnUiThread(() -> {
                closeLoading();
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setOnDismissListener(dialog -> {
                    if (BridgeWebViewClient.this.loadingDialog == dialog) {
                        BridgeWebViewClient.this.loadingDialog = null;
                    }
                });
                loadingDialog.show();
            });
        }
    }

    private void closeLoading() {
        if (this.activity != null) {
            this.activity.runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        closeLoading();
        BridgeUtils.injectLocalJs(view, bridgeWebView.toLoadJs);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.e(String.format("网页加载出错【onReceivedError】>>>[errorCode: %s | description: %s]", errorCode, description));
        onErrorHandler(view);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, so the page does not continue past the failed
        // certificate; the error overlay is then shown.
        super.onReceivedSslError(view, handler, error);
        LogUtils.e("网页加载出错【onReceivedSslError】>>>" + error.toString());
        onErrorHandler(view);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Decoding first lets the prefix check and ToolUtils.getQueryParams work on plain text; if
        // decoding fails, the raw URL is used. Every request, bridge or not, still gets the
        // default handling from super.
        String url = request.getUrl().toString();
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (url.startsWith("https://__jy_sdk_jsb_queue_message__")) { // 如果是返回数据
            Map<String, String> params = ToolUtils.getQueryParams(url);
            bridgeWebView.handledMessage(params);
        }

        return super.shouldInterceptRequest(view, request);
    }
}
