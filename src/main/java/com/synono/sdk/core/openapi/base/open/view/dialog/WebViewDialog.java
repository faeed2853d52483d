/*
 * A dialog that hosts a BridgeWebView page under a top bar. The Builder supplies the title, the
 * URL and the window width and height. The constructor sets up the window, and initViewById
 * attaches a client that shows the bar's back button only when the page has history.
 * onViewWillAppear wires the bar buttons, sets the title and loads the URL. The back key and the
 * bar's back button both step back through web history and dismiss only when none is left.
 */
package com.synono.sdk.core.openapi.base.open.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.synono.sdk.core.openapi.base.open.jsb.client.BridgeWebViewClient;
import com.synono.sdk.core.openapi.base.open.jsb.view.BridgeWebView;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

public class WebViewDialog extends BaseDialog {
    private Builder builder;
    private BridgeWebView webView;

    private WebViewDialog(Activity activity) {
        super(activity);
    }

    private WebViewDialog(Activity activity, Builder builder) {
        this(activity);
        this.builder = builder;
        // Window features must be requested before the content view is set, so this is done in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width and height are either WindowManager.LayoutParams constants or pixel sizes taken
        // straight from the builder.
        getWindow().setLayout(builder.width, builder.height);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViewById() {
        webView = (BridgeWebView) bindingView("jy_sdk_openapi_id_web_view_Bridge");
        webView.setWebViewClient(new BridgeWebViewClient(mActivity, webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("加载完成:" + url);
                // After each page load, the back button appears only when there is history to go
                // back to.
                if (null != WebViewDialog.this.webView && WebViewDialog.this.webView.canGoBack()) {
                    WebViewDialog.this.showTopBarBackBtn(true);
                } else {
                    WebViewDialog.this.showTopBarBackBtn(false);
                }
            }
        });
    }

    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_openapi_layout_web_view_dialog";
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onBackPressed() {
        // Matches the top-bar back listener, so the key and the button behave the same.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void onViewWillAppear() {
        // The top bar back behaves like the back key: it steps back through web history, and
        // dismisses only when there is none. Set here, as doInit has put dismiss() on it.
        setTopBarBackListener(v -> {
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
            } else {
                dismiss();
            }
        });
        setCancelable(true);
        showTopBarCloseBtn(true);
        // The title is shown only when the builder's title is not empty.
        showTopBarTitle(!isEmpty(builder.title), builder.title);
        // The URL loads each time this runs; an empty URL leaves the page unloaded.
        if (null != webView && !isEmpty(builder.url)) {
            webView.loadUrl(builder.url);
        }
    }

    /**
     * A fluent builder with a private constructor, reached through create(). Width and height
     * default to MATCH_PARENT, giving a full-size window unless they are set.
     */
    public static final class Builder {
        private String title;
        private String url;
        private int width = WindowManager.LayoutParams.MATCH_PARENT;
        private int height = WindowManager.LayoutParams.MATCH_PARENT;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public WebViewDialog build(Activity activity) {
            return new WebViewDialog(activity, this);
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
