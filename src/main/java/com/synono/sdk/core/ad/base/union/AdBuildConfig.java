/*
 * Compile-time build constants for the ad base package: its name, build type, version name,
 * version code and debug flag.
 */
package com.synono.sdk.core.ad.base.union;

public final class AdBuildConfig {
  public static final String PACKAGE_NAME = "com.synono.sdk.core.ad.base";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.0";
  public static final int VERSION_CODE = 100;
  public static final boolean DEBUG = false;
}
