/*
 * Callback that builds the schema when the database is first created.
 */
package org.prilarex.mobile.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface IVDBCreateListener {
	public void onCreate(SQLiteDatabase database);
}
