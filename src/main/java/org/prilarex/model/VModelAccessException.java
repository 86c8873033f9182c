package org.prilarex.model;

/**
 * Thrown when a field is read before it was set.
 */
public class VModelAccessException extends RuntimeException {

	public VModelAccessException(IVModel model, String field) {
		// The message names the model's simple class and the field, as in "Foo.name is not set".
		super(model.getClass().getSimpleName() + "." + field + " is not set");
	}
}
