package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.openapi.base.open.constants.IUrlConstants;

/**
 * 对接服务端接口
 */
public interface AdUrls extends IUrlConstants {

    /**
     * 获取广告平台配置
     */
    String adConfigUrl = "https://sdk-api.example/api/v1/ad/config";

    /**
     * 获取广告平台配置列表
     */
    String adConfigListUrl = "https://sdk-api.example/api/v1/ad/config_list";
}
