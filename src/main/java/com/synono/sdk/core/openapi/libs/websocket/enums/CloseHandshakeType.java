/*
 * Declares three close-handshake kinds: none, one-way and two-way.
 */
package com.synono.sdk.core.openapi.libs.websocket.enums;

public enum CloseHandshakeType {

    NONE,
    ONEWAY,
    TWOWAY;
}
