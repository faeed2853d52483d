/*
 * Two endpoint roles, client or server, carrying no extra data.
 */
package com.synono.sdk.core.openapi.libs.websocket.enums;

public enum Role {

    CLIENT,
    SERVER;
}
