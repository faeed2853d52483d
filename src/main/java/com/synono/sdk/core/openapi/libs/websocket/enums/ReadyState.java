/*
 * Four ready states, from not yet connected through closed.
 */
package com.synono.sdk.core.openapi.libs.websocket.enums;

public enum ReadyState {

    NOT_YET_CONNECTED,
    OPEN,
    CLOSING,
    CLOSED;
}
