package com.galbevo.ua.nodes;

/**
 * A node could not be created.
 */
public class UaNodeFactoryException extends Exception {
	private static final long serialVersionUID = 1L;

	public UaNodeFactoryException(String message) {
		super(message);
	}
}
