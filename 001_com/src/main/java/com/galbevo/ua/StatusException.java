/*
 * Holds the bad status code of one failed operation; every public constructor, whether given an
 * UnsignedInteger or a StatusCode, ends in the private four-argument one.
 */
package com.galbevo.ua;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * A single operation failed with a bad status code.
 */
public class StatusException extends Exception {
	private static final long serialVersionUID = 1L;

	private final StatusCode statusCode;

	public StatusException(UnsignedInteger statusCode) {
		// Wraps the raw code in a StatusCode, whose text then also becomes the message.
		this(new StatusCode(statusCode));
	}

	public StatusException(StatusCode statusCode) {
		this(statusCode.toString(), statusCode, null, null);
	}

	public StatusException(String message, UnsignedInteger statusCode) {
		this(message, new StatusCode(statusCode));
	}

	public StatusException(String message, StatusCode statusCode) {
		this(message, statusCode, null, null);
	}

	public StatusException(StatusCode statusCode, DiagnosticInfo diagnosticInfo) {
		this(statusCode.toString(), statusCode, diagnosticInfo, null);
	}

	/**
	 * Keeps the underlying exception as the cause while the message is the code's text.
	 */
	public StatusException(StatusCode statusCode, Exception cause) {
		this(statusCode.toString(), statusCode, null, cause);
	}

	private StatusException(String message, StatusCode statusCode,
			DiagnosticInfo diagnosticInfo, Exception cause) {
		// When diagnostic info is given, a space and its text are appended to the message.
		super(diagnosticInfo == null ? message : message + " " + diagnosticInfo, cause);
		this.statusCode = statusCode;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}
}
