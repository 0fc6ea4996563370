package com.galbevo.ua.client;

import org.opcfoundation.ua.transport.security.SecurityMode;

/**
 * The client is not connected to the server, or cannot be: unchecked, since
 * every service call may meet it.
 */
public class ServerConnectionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ServerConnectionException(String message, String uri,
			SecurityMode securityMode) {
		this(message, uri, securityMode, null);
	}

	public ServerConnectionException(String message, String uri,
			SecurityMode securityMode, Exception cause) {
		super(message + " [" + uri + ", " + securityMode + "]", cause);
	}
}
