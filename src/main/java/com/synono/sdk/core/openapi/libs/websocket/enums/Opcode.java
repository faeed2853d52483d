/*
 * Six opcode constants with no numeric wire values attached here.
 */
package com.synono.sdk.core.openapi.libs.websocket.enums;

public enum Opcode {

    CONTINUOUS,
    TEXT,
    BINARY,
    PING,
    PONG,
    CLOSING;
}
