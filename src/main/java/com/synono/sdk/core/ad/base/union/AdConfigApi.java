/*
 * Fetches ad configuration with HTTP GET requests through the inherited createHttpGetObservable
 * helper, one method per endpoint. The response comes back through the given observer as a
 * string-to-string map.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

public class AdConfigApi extends BaseApiManager
{
    /**
     * The caller's queries go through as given. The two methods differ only in the endpoint path,
     * config_list versus config.
     */
    public void fetchConfigList(Map<String, String> queries, HttpResultObserver<Map<String, String>> observer)
    {
        String baseUrl = "https://pt-sdk-api-sgp.adsdk.example/api/v1/ad/config_list";
        createHttpGetObservable(baseUrl, queries, null, observer);
    }

    public void fetchConfig(Map<String, String> queries, HttpResultObserver<Map<String, String>> observer)
    {
        String baseUrl = "https://pt-sdk-api-sgp.adsdk.example/api/v1/ad/config";
        createHttpGetObservable(baseUrl, queries, null, observer);
    }
}
