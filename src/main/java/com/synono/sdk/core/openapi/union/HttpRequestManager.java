/*
 * Routes a request to the inherited GET or POST builder by method, passing the URL, the parameters
 * and the observer through unchanged.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.entity.RequestEntity;
import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

public class HttpRequestManager extends BaseApiManager {

    public void request(String baseURL,
                        Map<String, String> urlParams,
                        Map<String, String> bodyParams,
                        RequestEntity.METHOD method,
                        HttpResultObserver<Map<String,String>> observer) {
        // Any other method is ignored: nothing is sent and the observer gets nothing from this
        // call.
        if (method == RequestEntity.METHOD.GET) {
            createHttpGetObservable(baseURL, urlParams, bodyParams, observer);
        } else if (method == RequestEntity.METHOD.POST) {
            createHttpPostObservable(baseURL, urlParams, bodyParams, observer);
        }
    }

}
