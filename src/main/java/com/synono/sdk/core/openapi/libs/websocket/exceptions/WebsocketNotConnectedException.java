/*
 * Unchecked exception with no fields or message, so callers need not declare it.
 */
package com.synono.sdk.core.openapi.libs.websocket.exceptions;

public class WebsocketNotConnectedException extends RuntimeException {

	/**
	 * Serializable
	 */
	private static final long serialVersionUID = -785314021592982715L;
}
