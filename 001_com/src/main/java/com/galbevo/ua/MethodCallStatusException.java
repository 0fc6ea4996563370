/*
 * Carries, besides the status and diagnostics of a failed method call, the status and diagnostic
 * info of each input argument, both kept as the arrays passed in.
 */
package com.galbevo.ua;

import org.opcfoundation.ua.builtintypes.DiagnosticInfo;
import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * A method call returned a bad status; the results of the input arguments
 * tell which argument was refused.
 */
public class MethodCallStatusException extends StatusException {
	private static final long serialVersionUID = 1L;

	private final StatusCode[] inputArgumentResults;
	private final DiagnosticInfo[] inputArgumentDiagnosticInfos;

	/**
	 * The two arrays are stored by reference, so the getters hand back the very arrays the caller
	 * supplied.
	 */
	public MethodCallStatusException(StatusCode statusCode,
			DiagnosticInfo diagnosticInfo, StatusCode[] inputArgumentResults,
			DiagnosticInfo[] inputArgumentDiagnosticInfos) {
		super(statusCode, diagnosticInfo);
		this.inputArgumentResults = inputArgumentResults;
		this.inputArgumentDiagnosticInfos = inputArgumentDiagnosticInfos;
	}

	public DiagnosticInfo[] getInputArgumentDiagnosticInfos() {
		return inputArgumentDiagnosticInfos;
	}

	public StatusCode[] getInputArgumentResults() {
		return inputArgumentResults;
	}
}
