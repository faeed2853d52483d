/*
 * Wraps the device-login endpoint in a BaseApiManager subclass. It posts with null headers and
 * leaves building the params to the caller.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.constants.IUrlConstants;
import com.synono.sdk.core.openapi.base.open.http.api.BaseApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;

import java.util.Map;

public class LoginRequester extends BaseApiManager {

  /**
   * Posts the given parameters to the device-login endpoint; the result is delivered to observer.
   */
  public void request(Map<String, String> params, HttpResultObserver<Map<String, String>> observer) {
    createHttpPostObservable(IUrlConstants.DEVICE_LOGIN_URL, params, null, observer);
  }
}
