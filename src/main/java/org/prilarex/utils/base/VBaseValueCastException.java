package org.prilarex.utils.base;

/**
 * Thrown when a VBaseValue is read as a type its stored type does not convert to.
 */
public class VBaseValueCastException extends RuntimeException {
	private int mFromType;
	private int mToType;

	/**
	 * fromType is the stored type code and toType the requested one, kept for callers to inspect.
	 */
	public VBaseValueCastException(String message, int fromType, int toType) {
		super(message);
		mFromType = fromType;
		mToType = toType;
	}

	public int getFromType() {
		return mFromType;
	}

	public int getToType() {
		return mToType;
	}
}
