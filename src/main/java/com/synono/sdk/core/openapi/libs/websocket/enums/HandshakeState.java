/*
 * Two handshake results, matched or not matched, with no extra data.
 */
package com.synono.sdk.core.openapi.libs.websocket.enums;

public enum HandshakeState {

    MATCHED,
    NOT_MATCHED;
}
