/*
 * Lists the SharedPreferences keys, every one prefixed jy_sdk_. Stored values outlive the process,
 * so renaming a key leaves data saved under the old name unread.
 */
package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(SharedPreferences常量)
 */
public interface SPConstants {

    /**
     * 是否已经同意显示协议和隐私政策
     */
    String SP_HAS_AGREED_PROTOCOL_PRIVACY = "jy_sdk_has_agreed_protocol_privacy";

    /**
     * 用户协议弹窗展示时间
     */
    String SP_HAS_SHOW_USER_AGREEMENT_TIME = "jy_sdk_has_show_user_agreement_time";

    /**
     * API检测时FLOAT_VIEW的x y坐标
     */
    String SP_API_CHECK_FLOAT_VIEW_LOCATION = "jy_sdk_api_check_float_view_location_on_window";

    /**
     * FLOAT_VIEW的x y坐标
     */
    String SP_FLOAT_VIEW_LOCATION = "jy_sdk_float_view_location_on_window";

    /**
     * 用户协议
     */
    String SP_USER_AGREEMENT = "jy_sdk_user_agreement";

    /**
     * 设备ID key
     */
    String SP_DEVICE_ID = "jy_sdk_device_id";

    /**
     * UUID key
     */
    String SP_UUID = "jy_sdk_uuid";

    /**
     * 摇一摇浮点位不再提示
     */
    String SP_SHOW_FLOAT_WINDOW_SHAKE_NEVER_REMIND = "jy_sdk_show_float_window_shake_never_remind";

    /**
     * Uses the same jy_sdk_ prefix; any stored value is read back only under this exact string.
     */
    String SP_APP_UPGRADE_LAST_SHOW_TIME = "jy_sdk_app_upgrade_last_show_time";
}
