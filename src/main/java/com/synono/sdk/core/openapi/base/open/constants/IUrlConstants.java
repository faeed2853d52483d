/*
 * Builds every endpoint by appending a versioned /api/v1 path to one of two hosts.
 */
package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(Url地址管理)
 */
public interface IUrlConstants {

    /**
     * Each URL below is a constant expression over this field, so a change here moves every
     * BASE_URL endpoint, and callers must be recompiled to pick it up.
     */
    String BASE_URL = "https://sdk-api.example";
    String LOG_BASE_URL = "https://sdk-log.example";

    String APP_INIT_URL = BASE_URL + "/api/v1/app/init";

    String DEVICE_LOGIN_URL = BASE_URL + "/api/v1/account/device_login";

    String ACCOUNT_LOGIN_URL = BASE_URL + "/api/v1/account/account_login";

    String CHECK_VERSION_URL = BASE_URL + "/api/v1/android/version/check";

    String FCM_CHECK_URL = BASE_URL + "/api/v1/fcm/check";

    String AB_TEST_URL = BASE_URL + "/api/v1/abtest/group";

    String PAY_URL = BASE_URL + "/api/v1/pay/pay";

    String CREATE_ORDER_URL = BASE_URL + "/api/v1/pay/order/create";

    String QUERY_ORDER_URL = BASE_URL + "/api/v1/pay/order/query";

    String QUERY_ORDER_LIST_URL = BASE_URL + "/api/v1/pay/order/batch_query";

    /**
     * Unlike GAME_LOG_URL, this log endpoint is built on BASE_URL rather than LOG_BASE_URL.
     */
    String LOG_URL = BASE_URL + "/api/v1/log";

    String GAME_LOG_URL = LOG_BASE_URL + "/api/v1/game";

    String FUNC_STATUS_URL = BASE_URL + "/api/v1/config/func_switch";

    String ONLINE_CONFIG_URL = BASE_URL + "/api/v1/config/online_params";
}
