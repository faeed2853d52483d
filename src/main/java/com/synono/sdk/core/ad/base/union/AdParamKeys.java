package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.openapi.base.open.constants.IParamsConstants;

/**
 * 广告参数名
 */
public interface AdParamKeys extends IParamsConstants {

    /**
     * 聚合平台名称
     */
    String platformName = "platform_name";

    /**
     * 广告类型
     */
    String adType = "ad_type";

    /**
     * 广告id
     */
    String adId = "adid";

    /**
     * 广告配置
     */
    String adConfig = "ad_config";

    /**
     * 配置信息
     */
    String config = "config";

    /**
     * 广告位
     */
    String adPos = "ad_pos";

    /**
     * 应用id
     */
    String appId = "appid";

    /**
     * 排序
     */
    String sort = "sort";

    /**
     * 应用key
     */
    String appKey = "appkey";

    /**
     * 默认配置
     */
    String defaultConfig = "default_config";

}
