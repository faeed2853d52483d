package com.synono.sdk.core.openapi.base.open.listener;

/**
 * Receives the advertising id.
 */
public interface GAIDListener {
}
