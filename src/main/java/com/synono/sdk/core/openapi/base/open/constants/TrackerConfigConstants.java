/*
 * Holds the one key, "trackers", for the tracker configuration section.
 */
package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(统计配置的Key)
 */
public interface TrackerConfigConstants {

    String CONFIG_OF_TRACKERS = "trackers";
}
