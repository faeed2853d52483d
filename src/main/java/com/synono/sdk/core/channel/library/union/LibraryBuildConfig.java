package com.synono.sdk.core.channel.library.union;

/**
 * 类 名：LibraryBuildConfig
 */
public final class LibraryBuildConfig {

    /* 其他模块包名称 */
    public static final String LIBRARY_PACKAGE_NAME = "com.synono.sdk.core.channel.library";

    /* debug模式 */
    public static final boolean DEBUG = false;

    /* 打包类型 */
    public static final String BUILD_TYPE = "release";

}
