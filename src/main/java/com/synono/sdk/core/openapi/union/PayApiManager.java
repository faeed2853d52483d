package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

public class PayApiManager extends BaseApiManager {

    public PayApiManager(String url) {
        super(url);
    }

    /**
     * Posts param with the default headers. The result reaches observer as a string map.
     */
    public void requestPay(Map<String, String> param, HttpResultObserver<Map<String, String>> observer) {
        createHttpPostObservable(
                "https://pay-api.example/api/v1/pay/pay",
                param,
                createHeaders(),
                observer
        );
    }

}
