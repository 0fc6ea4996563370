/*
 * Reports a failed session activation, with the user identity appended to the message in
 * parentheses.
 */
package com.galbevo.ua;

import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;

/**
 * The session could not be activated with the given user identity.
 */
public class SessionActivationException extends ServiceException {
	private static final long serialVersionUID = 1L;

	public SessionActivationException(String message,
			UserIdentity userIdentity, ServiceResultException cause) {
		// The identity's toString gives its token type and name only, so the password never
		// reaches the message.
		super(message + " (" + userIdentity + ")", cause.getStatusCode(), null, cause);
	}

	public SessionActivationException(String message,
			UserIdentity userIdentity, StatusCode serviceResult) {
		super(message + " (" + userIdentity + ")", serviceResult);
	}
}
