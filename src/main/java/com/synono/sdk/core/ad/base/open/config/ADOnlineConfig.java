/*
 * Plain mutable record of the resolved settings for one ad load on one platform: its public fields
 * are set and read directly, with size helpers and a readable string for logging.
 */
package com.synono.sdk.core.ad.base.open.config;

import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;

/**
 * ADSDK线上配置
 */

public class ADOnlineConfig {

    /** 应用id */
    public String appId;

    /** 应用key */
    public String appKey;

    /** 广告id */
    public String adId;

    /** 广告类型 */
    public ADStyle adStyle;

    /** 广告尺寸 */
    public ADSize adSize;

    /** 广告平台 */
    public String platform;

    /** 广告场景id */
    public String sceneId;

    /**
     * 获取广告高度
     */
    public int getADHeight() {
        // A missing size reads as 0 for height and width rather than failing.
        return adSize != null ? adSize.getHeight() : 0;
    }

    /**
     * 获取广告宽度
     */
    public int getADWidth() {
        return adSize != null ? adSize.getWidth() : 0;
    }

    @Override
    public String toString() {
        // The string leaves out adSize.
        String json = "appId: " + appId +
                "| appKey: " + appKey +
                "｜ adId: " + adId +
                "｜ adStyle: " + adStyle.toString() +
                "｜ platform: " + platform +
                "|  sceneId: " + sceneId;
        return json;
    }
}
