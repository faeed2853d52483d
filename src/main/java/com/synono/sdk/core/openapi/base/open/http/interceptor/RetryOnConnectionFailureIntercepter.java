package com.synono.sdk.core.openapi.base.open.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 网络重试的拦截器，网络访问返回408时重试，默认次数为10次
 */

public class RetryOnConnectionFailureIntercepter implements Interceptor {

    // 最大重试次数
    public final int maxRetryTime;

    /**
     * The default allows 10 retries, which is up to 11 calls in total.
     */
    public RetryOnConnectionFailureIntercepter() {
        maxRetryTime = 10;
    }

    /**
     * A value of 0 turns retrying off. Integer.MAX_VALUE is rejected, so the accepted range is 0
     * to MAX_VALUE - 1.
     */
    public RetryOnConnectionFailureIntercepter(int maxRetryTime) {
        if (maxRetryTime < 0) {
            throw new IllegalArgumentException("retry time too small.");
        } else if (maxRetryTime >= Integer.MAX_VALUE) {
            throw new IllegalArgumentException("retry time too large.");
        }
        this.maxRetryTime = maxRetryTime;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only 408 is retried, and any other code returns at once. Retries are counted per
        // request, so each call gets up to maxRetryTime of its own.
        // 重试次数
        int retryTime = 0;
        Response response = chain.proceed(request);
        // 重试到指定次数
        while (response.code() == 408 && retryTime < maxRetryTime) {
            // 重试，再一次访问网络
            retryTime++;
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }
}
