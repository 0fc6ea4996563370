package com.galbevo.ua.client;

/**
 * The server list could not be discovered.
 */
public class ServerListException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServerListException(String message) {
		super(message);
	}

	public ServerListException(String message, Exception cause) {
		super(message, cause);
	}
}
