/*
 * Checked exception that pairs an IOException with its WebSocketConnection; it sets no message or
 * cause, so both are reached only through the getters.
 */
package com.synono.sdk.core.openapi.libs.websocket.exceptions;

import com.synono.sdk.core.openapi.union.WebSocketConnection;

import java.io.IOException;

public class WrappedIOException extends Exception {

	private final transient WebSocketConnection connection;
	private final IOException ioException;

	public WrappedIOException(WebSocketConnection connection, IOException cause) {

		this.connection = connection;
		ioException = cause;
	}

	public WebSocketConnection getConnection() {

		return connection;
	}

	public IOException getIOException() {

		return ioException;
	}
}
