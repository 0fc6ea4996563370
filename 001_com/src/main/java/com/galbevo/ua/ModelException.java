package com.galbevo.ua;

import java.util.List;

/**
 * Creating a model from a NodeSet file failed; holds the errors collected on
 * the way.
 */
public class ModelException extends Exception {
	private static final long serialVersionUID = 1L;

	public ModelException(List<String> errors) {
		super(errors.size() + " errors in the model: " + errors);
	}

	public ModelException(String message, Exception cause) {
		super(message, cause);
	}

	public ModelException(ServiceException cause) {
		super(cause.getMessage(), cause);
	}
}
