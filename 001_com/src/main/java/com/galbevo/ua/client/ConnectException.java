/*
 * Signals a failed connection attempt, passing the server URI and security mode, and optionally
 * the underlying cause, straight to ServerConnectionException.
 */
package com.galbevo.ua.client;

import org.opcfoundation.ua.transport.security.SecurityMode;

/**
 * Connecting to the server failed.
 */
public class ConnectException extends ServerConnectionException {
	private static final long serialVersionUID = 1L;

	public ConnectException(String message, String uri, SecurityMode securityMode) {
		super(message, uri, securityMode);
	}

	public ConnectException(String message, String uri,
			SecurityMode securityMode, Exception cause) {
		super(message, uri, securityMode, cause);
	}
}
