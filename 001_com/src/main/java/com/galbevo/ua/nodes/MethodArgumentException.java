package com.galbevo.ua.nodes;

/**
 * The arguments of a method could not be read from its properties.
 */
public class MethodArgumentException extends Exception {
	private static final long serialVersionUID = 1L;

	public MethodArgumentException(String message, Exception cause) {
		super(message, cause);
	}
}
