package com.synono.sdk.core.channel.yongwang.union;

/**
 * 类 名：YongwangBuildConfig
 */
public final class YongwangBuildConfig {

    /* 渠道包名称 */
    public static final String PACKAGE_NAME = "com.synono.sdk.channel.yongwang";

    /* debug模式 */
    public static final boolean DEBUG = false;

    /* 打包类型 */
    public static final String BUILD_TYPE = "release";

}
