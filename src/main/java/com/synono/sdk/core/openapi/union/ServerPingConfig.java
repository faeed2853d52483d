/*
 * Public mutable holder for the ping interval, which starts at 0.
 */
package com.synono.sdk.core.openapi.union;

/**
 * How often the game server is pinged while logged in, in seconds (0: never).
 */
public class ServerPingConfig {

    public int interval;
}
