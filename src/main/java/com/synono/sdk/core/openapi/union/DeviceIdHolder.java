/*
 * Static holder of one mutable string shared across the SDK; it cannot be instantiated.
 */
package com.synono.sdk.core.openapi.union;

/**
 * The device id the platform server knows this device by: restored at app start, replaced by the
 * init reply's.
 */
public final class DeviceIdHolder {

    /**
     * Null until set.
     */
    public static String deviceId;

    private DeviceIdHolder() {
    }
}
