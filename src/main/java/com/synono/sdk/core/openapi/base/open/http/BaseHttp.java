/*
 * Runs each SDK request synchronously on one shared OkHttp client with fixed timeouts and two
 * interceptors, and reports the outcome through a three-way callback. get and post build the query
 * or form body from params, apply the optional host override and the headers, and tag the request
 * with the caller's URL string so that cancel can find it. download returns the raw response
 * instead.
 */
package com.synono.sdk.core.openapi.base.open.http;

import com.synono.sdk.core.openapi.base.open.http.interceptor.ConnectionInterceptor;
import com.synono.sdk.core.openapi.base.open.http.interceptor.RetryOnConnectionFailureIntercepter;
import com.synono.sdk.core.openapi.base.open.http.network.NetConstants;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every SDK request goes through here. Calls are synchronous (callers run on an io scheduler) and
 * tagged by their URL for {@link #cancel(String)}.
 * <p>
 * When the system property {@code jy.sdk.host} is set (e.g. {@code http://127.0.0.1:38080}), the
 * scheme, host and port of each URL are replaced with it.
 */
public final class BaseHttp {

    /**
     * Read on every request, so changing the property redirects later requests without rebuilding
     * the client.
     */
    public static final String HOST_PROPERTY = "jy.sdk.host";

    /**
     * One client for the whole process, so all calls share its connection pool and the dispatcher
     * that cancel searches.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(NetConstants.HTTP_TIME_OUT_SEC, TimeUnit.SECONDS)
            .readTimeout(NetConstants.HTTP_TIME_OUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(NetConstants.HTTP_TIME_OUT_SEC, TimeUnit.SECONDS)
            .addInterceptor(new ConnectionInterceptor())
            .addInterceptor(new RetryOnConnectionFailureIntercepter())
            .build();

    /**
     * Exactly one method runs per get or post: success for a 2xx status, failure for any other
     * status, no-connect for I/O errors.
     */
    public interface DataCallBack {
        void requestFailure(int statusCode, String msg);

        void requestNoConnect(String exception, String url, String method);

        void requestSuccess(String body);
    }

    private BaseHttp() {
    }

    /**
     * The URL with the {@code jy.sdk.host} setting applied.
     */
    private static HttpUrl resolve(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return parsed;
        }
        HttpUrl target = HttpUrl.get(host);
        // Only the scheme, host and port change; path and query stay, so /a?b=1 goes to the same
        // path on the override host. A malformed override or url makes HttpUrl.get throw
        // IllegalArgumentException.
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static void get(String url, Map<String, String> params, Map<String, String> headers, DataCallBack callBack) {
        HttpUrl.Builder urlBuilder = resolve(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // The tag is the url as passed in, not the resolved or query-extended one, so cancel needs
        // that same string.
        execute(url, "GET", newRequest(url, urlBuilder.build(), headers).get().build(), callBack);
    }

    public static void post(String url, Map<String, String> params, Map<String, String> headers, DataCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // The form fields go in an application/x-www-form-urlencoded body, and the URL gets no
        // query parameters.
        execute(url, "POST", newRequest(url, resolve(url), headers).post(body.build()).build(), callBack);
    }

    /**
     * Starts a GET of the URL and returns the open response, for reading a large body as it
     * arrives. The caller closes it.
     */
    public static Response download(String url) throws IOException {
        // Skips the callback path: a non-2xx response is still returned, and the caller must check
        // it and close it.
        return CLIENT.newCall(newRequest(url, resolve(url), null).get().build()).execute();
    }

    /**
     * Cancels the queued and running calls started for this URL.
     */
    public static void cancel(String url) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            // Matched with equals on the tag, so only calls started with exactly this string are
            // cancelled; a cancelled synchronous call ends in requestNoConnect.
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static Request.Builder newRequest(String tag, HttpUrl url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static void execute(String url, String method, Request request, DataCallBack callBack) {
        try (Response response = CLIENT.newCall(request).execute()) {
            // The whole body is read before the status is checked, and an IOException during
            // reading is reported as no-connect.
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                callBack.requestSuccess(body);
            } else {
                // The body read above is dropped; only the status code and reason phrase reach the
                // caller.
                callBack.requestFailure(response.code(), response.message());
            }
        } catch (IOException e) {
            callBack.requestNoConnect(e.toString(), url, method);
        }
    }
}
