/*
 * Unchecked exception that carries a numeric code and a description, keeps both as fields and
 * joins them into the exception message.
 */
package org.prilarex.comm;

public class VCommException extends RuntimeException {
	private int mCode;
	private String mDescription;
	
	public VCommException(int code, String description) {
		super("code is " + code + " description is " + description);
		mCode = code;
		mDescription = description;
	}
	
	public int getCode() {
		return mCode;
	}
	
	public String getDescription() {
		return mDescription;
	}
}
