/*
 * At app start, sends every request held in RequestCache again through one HttpRequestManager,
 * using the request's saved URL, params, headers and method. A request that succeeds is removed
 * from the cache. A request that fails is logged and stays cached for the next init. A lazy holder
 * class makes the single instance.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Application;

import com.synono.sdk.core.openapi.base.open.entity.RequestEntity;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.util.Map;

/**
 * Sends the cached requests again at app start; each one that gets through leaves the cache.
 */
public class CacheRetryManager {

    private final HttpRequestManager requestManager = new HttpRequestManager();

    public static CacheRetryManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, and class initialisation makes
     * that creation thread-safe.
     */
    private static final class Holder {
        private static final CacheRetryManager INSTANCE = new CacheRetryManager();
    }

    public void init(Application application) {
        // Each cached request gets its own observer, which captures that request, so each callback
        // removes or logs the right entry.
        for (final RequestEntity request : RequestCache.getInstance().getRequests()) {
            requestManager.request(request.getRequestUrl(),
                    JsonUtils.getKeyMap(request.getRequestParams()),
                    JsonUtils.getKeyMap(request.getRequestHeaders()),
                    RequestEntity.METHOD.formatMethod(request.getMethod()),
                    new HttpResultObserver<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> data) {
                            // Only success removes the entry, so a request that keeps failing is
                            // sent again on every later init.
                            RequestCache.getInstance().remove(request);
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {
                            LogUtils.e("重发请求失败：" + request.getRequestUrl() + " | code：" + code);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }
}
