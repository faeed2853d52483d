/*
 * Wraps the app-init endpoint in a BaseApiManager subclass. It posts with null headers and leaves
 * building and signing the params to the caller.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.constants.IUrlConstants;
import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

public class InitRequester extends BaseApiManager {

  /**
   * Posts the given parameters to the app-init endpoint; the result is delivered to observer.
   */
  public void post(Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
    createHttpPostObservable(IUrlConstants.APP_INIT_URL, params, null, observer);
  }
}
