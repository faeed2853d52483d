/*
 * OkHttp interceptor that copies each outgoing request, adds a Connection: close header, and sends
 * the copy on down the chain.
 */
package com.synono.sdk.core.openapi.base.open.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 为请求添加 Connection: close 头的拦截器
 */
public class ConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any existing Connection value instead of adding a second one.
        Request closingRequest = request.newBuilder()
                .header("Connection", "close")
                .build();

        return chain.proceed(closingRequest);
    }

}
