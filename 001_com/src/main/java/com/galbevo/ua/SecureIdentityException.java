package com.galbevo.ua;

/**
 * A certificate or a private key could not be created, loaded or saved.
 */
public class SecureIdentityException extends Exception {
	private static final long serialVersionUID = 1L;

	public SecureIdentityException(String message, Exception cause) {
		super(message, cause);
	}
}
