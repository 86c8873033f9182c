package org.prilarex.mobile.data.db;

/**
 * Thrown by the database helpers for a call they do not support.
 */
public class VDBException extends RuntimeException {

	/**
	 * Unchecked, so the helpers' callers need not declare it.
	 */
	public VDBException(String message) {
		super(message);
	}
}
