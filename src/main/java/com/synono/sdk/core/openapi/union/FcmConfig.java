/*
 * A plain mutable holder; GameSdkBase keeps the current one in a static field.
 */
package com.synono.sdk.core.openapi.union;

/**
 * How often the anti-addiction check runs while logged in, in seconds (0: never).
 */
public class FcmConfig {

    public int interval;
}
