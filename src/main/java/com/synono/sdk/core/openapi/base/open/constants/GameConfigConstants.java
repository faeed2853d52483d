package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(应用程序游戏配置)
 */
public interface GameConfigConstants {

    /**
     * AID
     */
    String CONFIG_OF_AID = "aid";
    /**
     * APP_NAME
     */
    String CONFIG_OF_APP_NAME = "app_name";
    /**
     * APPID
     */
    String CONFIG_OF_APPID = "app_id";
    /**
     * APPKEY
     */
    String CONFIG_OF_APPKEY = "app_key";
    /**
     * 渠道ID
     */
    String CONFIG_OF_CHANNELID = "channel_id";
    /**
     * PACKAGE_NAME
     */
    String CONFIG_OF_PACKAGE_NAME = "package_name";

    /**
     * VERSION_NAME
     */
    String CONFIG_OF_VERSION_NAME = "version_name";

    /**
     * VERSION_CODE
     */
    String CONFIG_OF_VERSION_CODE = "version_code";

    /**
     * ad_group
     */
    String CONFIG_OF_ADGROUP = "ad_group";

    /**
     * 开启启动页
     */
    String CONFIG_OF_OPEN_SPLASH = "open_splash";

    /**
     * 适龄提示
     */
    String CONFIG_OF_AGE_TIPS = "age_tips";

    /**
     * 适龄提示跳转url
     */
    String CONFIG_OF_AGE_TIPS_URL = "age_tips_url";

    /**
     * 开启健康游戏提示
     */
    String CONFIG_OF_OPEN_HEALTHY_TIPS = "open_healthy_tips";
}
