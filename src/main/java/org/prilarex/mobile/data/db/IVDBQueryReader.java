package org.prilarex.mobile.data.db;

import android.database.Cursor;

/**
 * Reads the rows of a query one at a time; index is the row's number.
 */
public interface IVDBQueryReader {
	/**
	 * True stops the reading after this row.
	 */
	public boolean read(int index, Cursor cursor);
}
