/*
 * WebView with a two-way message bridge to page script. Native-to-page calls go through
 * callHandler, which stores the callback under a generated id and evaluates
 * JYNativeJsBridge.callHandler with the message as JSON. The page's replies and its own calls
 * arrive in handledMessage through BridgeWebViewClient's request interception. A responseId that
 * matches a stored callback delivers responseData; a handlerName plus callbackId is dispatched to
 * a registered handler or the default one, and that handler's reply goes back through
 * JYNativeJsBridge.responseHandler. setDefaultWebViewClient must be called for the inbound path to
 * work.
 */
package com.synono.sdk.core.openapi.base.open.jsb.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.jsb.bean.Message;
import com.synono.sdk.core.openapi.base.open.jsb.callback.OnBridgeCallback;
import com.synono.sdk.core.openapi.base.open.jsb.client.BridgeWebViewClient;
import com.synono.sdk.core.openapi.base.open.jsb.handler.BridgeHandler;
import com.synono.sdk.core.openapi.base.open.jsb.handler.DefaultHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支持与js相互调用的WebView
 */
public class BridgeWebView extends WebView {

    // 页面加载完成后注入的本地js文件名
    public final String toLoadJs = "jsBridge-jy.js";
    // 原生调用js时按callbackId保存的回调
    Map<String, OnBridgeCallback> responseCallbacks = new ConcurrentHashMap<>();
    //js接口方法。
    Map<String, BridgeHandler> messageHandlers = new ConcurrentHashMap<>();
    //默认的js接口方法
    BridgeHandler defaultHandler = new DefaultHandler();
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Incremented before each id is built, so ids from one instance start at 1.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化WebView设置
     */
    private void init() {
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);      // 缓存模式
        getSettings().setJavaScriptEnabled(true);                   // 支持js
        getSettings().setUseWideViewPort(true);                     // 将图片调整到适合webview的大小
        getSettings().setLoadWithOverviewMode(true);                // 缩放至屏幕的大小
        getSettings().setBuiltInZoomControls(false);                // 关闭内置的缩放控件
        getSettings().setSupportZoom(false);                        // 不支持缩放
        setWebChromeClient(new WebChromeClient());
        setDefaultHandler(new DefaultHandler());
        setVerticalScrollBarEnabled(false);                         // 去除WebView滚动条
        setHorizontalScrollBarEnabled(false);

        this.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of page content is turned on only for debuggable app builds, and only
        // on API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isDebuggableApp()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private boolean isDebuggableApp() {
        ApplicationInfo info = getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 主动调用js注册的handler
     *
     * @param handlerName      调用的js方法名称
     * @param data             发送给js的数据
     * @param responseCallback js执行后的回调
     */
    public void callHandler(String handlerName, String data, OnBridgeCallback responseCallback) {
        // Nothing is sent when the name is empty or no callback is given. Example: the first call
        // with handlerName "login" gets an id such as native_cb_login_1_ followed by the current
        // thread's time in milliseconds. A later message whose responseId equals that id reaches
        // this callback.
        if (!TextUtils.isEmpty(handlerName) && responseCallback != null) {
            String callbackId = String.format("native_cb_%s_%s_%s", handlerName, ++uniqueId, SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackId, responseCallback);
            Message message = new Message();
            message.setHandlerName(handlerName);
            message.setData(data);
            message.setCallbackId(callbackId);
            nativeCallHandler(message);
        }
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    /**
     * 获得接口名称，调用具体的接口方法并回传数据
     */
    public void handledMessage(Map<String, String> paramsMap) {
        if (paramsMap != null && !paramsMap.isEmpty()) {
            String handlerName = paramsMap.get("handlerName");
            String data = paramsMap.get("data");
            int type = 0;
            try {
                // A missing or non-numeric type makes parseInt throw, which leaves type at 0.
                type = Integer.parseInt(paramsMap.get("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String callbackId = paramsMap.get("callbackId");
            final String responseId = paramsMap.get("responseId");
            String responseData = paramsMap.get("responseData");
            // 如果是回调 需要responseData
            if (!TextUtils.isEmpty(responseId) && responseCallbacks.containsKey(responseId)) {
                OnBridgeCallback responseCallback = responseCallbacks.get(responseId);
                if (responseCallback != null) {
                    responseCallback.onCallBack(responseData);
                }
                Iterator<String> iterator = responseCallbacks.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (responseId.equals(key)) {
                        iterator.remove();
                        break;
                    }
                }
                return;
            }
            if (!TextUtils.isEmpty(handlerName) && !TextUtils.isEmpty(callbackId)) {
                final Message message = new Message();
                message.setHandlerName(handlerName);
                message.setType(type);
                message.setData(data);
                message.setCallbackId(callbackId);
                // The reply carries the page's callbackId back as its responseId.
                message.setResponseId(callbackId);

                // Names with no registration go to defaultHandler; if that has been set to null,
                // the call gets no reply.
                BridgeHandler handler = messageHandlers.containsKey(handlerName) ? messageHandlers.get(handlerName) : defaultHandler; // 通过接口名称得到其对应的回调函数
                if (handler != null) {
                    // The handler may answer whenever it likes; this closure keeps the message and
                    // fills in responseData just before sending it.
                    handler.handler(data, new OnBridgeCallback() {
                        @Override
                        public void onCallBack(String _responseData) {
                            message.setResponseData(_responseData);
                            nativeResponseHandler(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * 通过此方法可调用H5注册的handler，并传递参数，诸如，data ，json
     */
    public void nativeCallHandler(Message message) {
        // The JSON is placed inside a single-quoted JavaScript string. Backslashes are doubled
        // first, then each double quote not directly after a backslash becomes \", and each single
        // quote becomes \'. For example, the JSON {"k":"it's"} is embedded as {\"k\":\"it\'s\"}.
        if (message == null) { return; }
        // 要使用javascript:作为协议头
        final String url = String.format("javascript:JYNativeJsBridge.callHandler('%s');",
                message.toJson().replace("\\", "\\\\").replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                        .replace("'", "\\'"));
        // This can be reached from the request-interception thread through handledMessage, so
        // evaluateJavascript is handed to Run.onUiAsync; its result is discarded.
        Run.onUiAsync(() -> evaluateJavascript(url, null));
    }

    /**
     * Uses the same escaping as nativeCallHandler, but sends the message to
     * JYNativeJsBridge.responseHandler to answer a call the page made.
     */
    public void nativeResponseHandler(Message message) {
        if (message != null) {
            final String url = String.format("javascript:JYNativeJsBridge.responseHandler('%s');",
                    message.toJson().replace("\\", "\\\\")
                            .replaceAll("(?<=[^\\\\])(\")", "\\\\\"").replace("'", "\\'"));
            Run.onUiAsync(() -> evaluateJavascript(url, null));
        }
    }

    /**
     * A later registration under the same name replaces the earlier one. A null handler is
     * ignored, and a null name makes ConcurrentHashMap throw.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Bridge traffic from the page, the loading dialog, the error overlay and script injection all
     * come from BridgeWebViewClient, so this must be set before a page is loaded.
     */
    public void setDefaultWebViewClient(Activity activity) {
        setWebViewClient(new BridgeWebViewClient(activity, this));
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

}
