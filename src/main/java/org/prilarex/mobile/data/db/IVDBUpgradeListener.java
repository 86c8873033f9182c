/*
 * Callback that migrates the schema between two database versions.
 */
package org.prilarex.mobile.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface IVDBUpgradeListener {
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
