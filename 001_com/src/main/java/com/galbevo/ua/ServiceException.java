/*
 * Wraps the service result of a failed call, built from a stack exception, a status code or a
 * plain message; all constructors funnel into the four-argument one.
 */
package com.galbevo.ua;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.StatusCodes;

/**
 * A service call failed, as a whole: the service result of the response was
 * bad, or the request could not be sent.
 */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	private final StatusCode serviceResult;

	public ServiceException(ServiceResultException e) {
		// Takes the status code from the stack's exception and keeps that exception as the cause.
		this(e.getMessage(), e.getStatusCode(), null, e);
	}

	public ServiceException(String message) {
		// A message alone gets Bad_UnexpectedError, so getServiceResult() still has a code to
		// report.
		this(message, new StatusCode(StatusCodes.Bad_UnexpectedError));
	}

	public ServiceException(StatusCode serviceResult) {
		this(serviceResult.toString(), serviceResult);
	}

	public ServiceException(String message, StatusCode serviceResult) {
		this(message, serviceResult, null, null);
	}

	public ServiceException(StatusCode serviceResult,
			DiagnosticInfo diagnosticInfo) {
		this(serviceResult.toString(), serviceResult, diagnosticInfo, null);
	}

	public ServiceException(String message, StatusCode serviceResult,
			DiagnosticInfo diagnosticInfo, Exception cause) {
		// With diagnostic info the message becomes the message, a space and the info's text;
		// without it the message stands alone.
		super(diagnosticInfo == null ? message : message + " " + diagnosticInfo, cause);
		this.serviceResult = serviceResult;
	}

	public StatusCode getServiceResult() {
		return serviceResult;
	}
}
