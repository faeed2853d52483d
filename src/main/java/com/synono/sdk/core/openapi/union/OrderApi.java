/*
 * Wraps the three order endpoints in a BaseApiManager subclass. Only createOrder attaches headers,
 * built by createHeaders from the token. Both queries post with null headers, so they need no
 * logged-in user. Each method hands the reply or failure straight to the given observer.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.constants.IUrlConstants;
import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

/**
 * 类 名：OrderApi
 */
public class OrderApi extends BaseApiManager {

    public void createOrder(String token, Map<String, String> params, HttpResultObserver<Map<String, String>> httpResultObserver) {
        // Creating an order needs the logged-in user's token; the queries do not.
        createHttpPostObservable(IUrlConstants.CREATE_ORDER_URL, params, createHeaders(token), httpResultObserver);
    }

    /**
     * Queries one order's state.
     */
    public void queryOrderState(Map<String, String> params, HttpResultObserver<Map<String, String>> httpResultObserver) {
        createHttpPostObservable(IUrlConstants.QUERY_ORDER_URL, params, null, httpResultObserver);
    }

    /**
     * Queries the states of several orders in one request.
     */
    public void queryOrderStates(Map<String, String> params, HttpResultObserver<Map<String, String>> httpResultObserver) {
        createHttpPostObservable(IUrlConstants.QUERY_ORDER_LIST_URL, params, null, httpResultObserver);
    }
}
