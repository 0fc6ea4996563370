package com.galbevo.ua.client;

import org.opcfoundation.ua.transport.security.SecurityMode;

/**
 * The server offers no endpoint that matches the requested URI and security
 * mode.
 */
public class InvalidServerEndpointException extends ConnectException {
	private static final long serialVersionUID = 1L;

	public InvalidServerEndpointException(String message, String uri,
			SecurityMode securityMode) {
		super(message, uri, securityMode);
	}

	public InvalidServerEndpointException(String message, String uri,
			SecurityMode securityMode, Exception cause) {
		super(message, uri, securityMode, cause);
	}
}
