/*
 * Collects the string keys for request parameters, each value being the lower-case snake_case form
 * of its constant name, with AUTHORIZATION and BEARER the two exceptions. Several values repeat
 * strings found among the game configuration keys, such as aid, app_id, app_key, channel_id,
 * package_name, version_name, version_code and ad_group, so the same key can be reached through
 * either interface. All are compile-time constants inlined into callers.
 */
package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(请求参数)
 */
public interface IParamsConstants {

    String SIGN = "sign";
    String ACCOUNT = "account";
    String PASSWORD = "password";
    String CODE = "code";
    String DEVICE_ID = "device_id";
    String ANDROID_ID = "android_id";
    String AGREEMENT = "agreement";
    String IMEI = "imei";
    String GAID = "gaid";
    String MAC = "mac";
    String CHANNEL_ID = "channel_id";
    String PRODUCT_ID = "product_id";
    String CP_ORDER_NO = "cp_order_no";
    String CP_EXTRA = "cp_extra";
    String PRODUCT_NAME = "product_name";
    String DISAGREE_EXIT = "disagree_exit";
    String CP_ORDER_MONEY = "cp_order_money";
    String TOKEN = "token";
    String USER_ID = "user_id";
    String ORDER_NO = "order_no";
    String KEY = "key";
    String SERVER_ID = "server_id";
    String SERVER_NAME = "server_name";
    String ROLE_ID = "role_id";
    String ROLE_NAME = "role_name";
    String ROLE_VIP = "role_vip";
    String ROLE_LEVEL = "role_level";
    String TYPE = "type";
    String INTERVAL = "interval";
    String LAST_LOGIN_TIME = "last_login_time";
    String ONLINE_TTL = "online_ttl";
    /**
     * STATE and STATES differ by one letter and are separate keys; using the wrong one sends a
     * different parameter name.
     */
    String STATE = "state";
    String FORCE_UPDATE = "force_update";
    String TIP = "tip";
    String TIP_INTERVAL = "tip_interval";
    String URL = "url";
    String DOWNLOAD_URL = "download_url";
    String TITLE = "title";
    String CONTENT = "content";
    String DATA = "data";
    String SDK_VER = "sdk_ver";
    String CHECK_STATE = "check_state";
    /**
     * Separate key from CHECK_STATE; the two must not be swapped.
     */
    String CHECK_STATE_KEEP = "check_state_keep";
    String OPEN_DEBUG = "open_debug";
    String ORDER_MONEY = "order_money";
    String SCREEN = "screen";
    /**
     * Same string as the aid game configuration key.
     */
    String AID = "aid";
    String APK_MD5 = "apk_md5";
    /**
     * CHANNEL, CHANNEL_CONFIG and CHANNEL_ID are three distinct keys.
     */
    String CHANNEL = "channel";
    String CHANNEL_CONFIG = "channel_config";
    String UA = "ua";
    String ENV = "env";
    String APP_ID = "app_id";
    String DEVICE_UUID = "device_uuid";
    String GAME_URL = "game_url";
    String LOG_TYPE = "log_type";
    String MSG = "msg";
    String CLIENT_VER = "client_ver";
    String LOAD_TYPE = "load_type";
    String LOAD_TIME = "load_time";
    String NOTIFY_URL = "notify_url";
    String PACKAGE_NAME = "package_name";
    String VERSION_CODE = "version_code";
    String VERSION_NAME = "version_name";
    String DESC = "desc";
    String SDK_TYPE = "sdk_type";
    String FILE_SIZE = "file_size";
    /**
     * Capitalised unlike every other value, matching the standard HTTP header name; BEARER matches
     * the scheme word of the bearer-token convention.
     */
    String AUTHORIZATION = "Authorization";
    String BEARER = "Bearer";
    String T = "t";
    /**
     * Distinct from TOKEN above; the two keys are not interchangeable.
     */
    String ACCESS_TOKEN = "access_token";
    String PING = "ping";
    String FCM = "fcm";
    String DEVICE_QUICK_LOGIN = "device_quick_login";
    String PAY_WAYS = "pay_ways";
    String PAY_TYPE = "pay_type";
    String PAY_ID = "pay_id";
    String AD_PLATFORM = "ad_platform";
    String AD_SCENE = "ad_scene";
    String AD_POS = "ad_pos";
    String AD_ACTION = "ad_action";
    String AD_TYPE = "ad_type";
    String AD_GROUP = "ad_group";
    /**
     * OPEN_ID has an underscore before "id" while PF_OPENID does not, so the two values are
     * spelled differently.
     */
    String OPEN_ID = "open_id";
    String PF_OPENID = "pf_openid";
    String CRASH_ERR = "crash_err";
    String PAY_STATE = "pay_state";
    String AUTO_INSTALL = "auto_install";
    String USER = "user";
    String LOGIN_TYPE = "login_type";
    String EVENT = "event";
    String EVENT_PARAMS = "event_params";
    String STAGE_ID = "stage_id";
    String STAGE_TTL = "stage_ttl";
    String STAGE_STEP = "stage_step";
    String DEVICE_INFO = "device_info";
    String TRACE_ID = "trace_id";
    String LOGIN_STATE = "login_state";
    String BRAND = "brand";
    String MODEL = "model";
    String SYSTEM = "system";
    /**
     * SYSTEM_VERSION and OS_VER below are different keys, as are SYSTEM and OS.
     */
    String SYSTEM_VERSION = "system_version";
    String OS_VER = "os_ver";
    String OS = "os";
    String NET_ACCESS = "net_access";
    String REQUEST_CREATE_TIME = "request_create_time";
    String REQUEST_FLAG = "request_flag";
    String APP_STATE = "app_state";
    String AD_ERROR = "ad_error";
    String LOGIN_TIMES = "login_times";
    String REGISTER_STATE = "register_state";
    String MOBILE = "mobile";
    String ORDER_LIST = "order_list";
    String NET_CARRIER = "net_carrier";
    /**
     * Same string as the app_key game configuration key.
     */
    String APP_KEY = "app_key";
    String PERMISSIONS = "permissions";
    String TTL = "ttl";
    String SELF_PROTECT = "self_protect";
    String APP_SECRET = "app_secret";
    String PRIVACY_AGREEMENT_URL = "privacy_agreement_url";
    String USER_AGREEMENT_URL = "user_agreement_url";
    String NET_ACCESS_SUBTYPE = "net_access_subtype";
    String REFERER = "referer";
    String UPDATE_TIME = "update_time";
    String STATES = "states";
    String PAY_MONEY = "pay_money";
    String PLAN_ID = "plan_id";
}
