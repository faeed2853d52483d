/*
 * Posts payment requests to two fixed endpoints through BaseApiManager.createHttpPostObservable,
 * and consume and verify differ only in URL. Both pass the caller's token to createHeaders, so it
 * travels as headers, while params go as the request parameters. Each reply reaches the observer
 * as a string map.
 */
package com.synono.sdk.core.channel.library.union;

import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

/**
 * 类 名：PayApiManager
 */
public class PayApiManager extends BaseApiManager {

    public void consume(String token, Map<String, String> params, HttpResultObserver<Map<String, String>> httpResultObserver) {
        String url = "https://sdk-api.example/api/v1/pay/midas/consume";
        createHttpPostObservable(url, params, createHeaders(token), httpResultObserver);
    }

    public void verify(String token, Map<String, String> params, HttpResultObserver<Map<String, String>> httpResultObserver) {
        String url = "https://sdk-api.example/api/v1/pay/verify";
        createHttpPostObservable(url, params, createHeaders(token), httpResultObserver);
    }

}
