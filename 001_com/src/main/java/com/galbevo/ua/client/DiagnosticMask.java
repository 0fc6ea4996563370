package com.galbevo.ua.client;

/**
 * The diagnostics that a server is asked to return, as the bits of the
 * ReturnDiagnostics mask at one level (service or operation).
 */
public enum DiagnosticMask {
	SymbolicId(1), LocalizedText(2), AdditionalInfo(4), InnerStatusCode(8), InnerDiagnostics(16);

	private final int value;

	private DiagnosticMask(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
