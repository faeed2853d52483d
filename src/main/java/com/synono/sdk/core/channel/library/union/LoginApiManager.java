/*
 * Sends platform login requests: login posts the given params to a fixed login endpoint through
 * BaseApiManager.createHttpPostObservable with null headers, and the observer receives the result
 * as a string map.
 */
package com.synono.sdk.core.channel.library.union;

import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

/**
 * 类 名：LoginApiManager
 */
public class LoginApiManager extends BaseApiManager {

    public void login(Map<String, String> params, HttpResultObserver<Map<String, String>> httpResultObserver) {
        String url = "https://sdk-api.example/api/v1/platform/login";
        createHttpPostObservable(url, params, null, httpResultObserver);
    }

}
