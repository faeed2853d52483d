package com.synono.sdk.core.ad.base.union;

/**
 * 配置项
 */
public class ConfigItem {
    /**
     * 名称
     */
    public String name;
    /**
     * 值
     */
    public String value;
}
