package org.prilarex.model;

/**
 * Carries the mark of the field being read or written: an index or name code, or a name whose
 * hashCode is the code. Whether an index is a list position or a field position, the model reads
 * it the same way.
 */
public abstract class AVField {
	private int mIndexMark;
	private String mStringMark;

	/**
	 * hasIndexMark is not kept. For example, setMark(true, 3, null) gives mark 3, while a name
	 * gives its hashCode.
	 */
	protected void setMark(boolean hasIndexMark, int iMark, String stringMark) {
		mIndexMark = iMark;
		mStringMark = stringMark;
	}

	public int getMark() {
		return mStringMark != null ? mStringMark.hashCode() : mIndexMark;
	}
}
