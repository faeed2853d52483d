/*
 * Posts the caller's parameters to a fixed account-login endpoint via the inherited
 * createHttpPostObservable, passing null as the third argument, and reports the string-map result
 * to the observer.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

public class AccountLoginApi extends BaseApiManager {

  public void accountLogin(Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
    String api = "https://account.example/api/v1/account/account_login";
    createHttpPostObservable(api, params, null, observer);
  }
}
