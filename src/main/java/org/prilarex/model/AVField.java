package org.prilarex.model;

/**
 * Carries the mark of the field being read or written: an index or name code, or a name whose
 * hashCode is the code.
 */
public abstract class AVField {
	private boolean mHasIndexMark;
	private int mIndexMark;
	private String mStringMark;

	protected void setMark(boolean hasIndexMark, int iMark, String stringMark) {
		mHasIndexMark = hasIndexMark;
		mIndexMark = iMark;
		mStringMark = stringMark;
	}

	public int getMark() {
		return mStringMark != null ? mStringMark.hashCode() : mIndexMark;
	}
}
