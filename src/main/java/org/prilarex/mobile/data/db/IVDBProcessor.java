/*
 * Contract for running SQL on one SQLiteDatabase. Reads bind string arguments and writes bind
 * object arguments. A transaction opened with beginTransaction ends with commit, rollback or
 * endTransaction.
 */
package org.prilarex.mobile.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface IVDBProcessor {
	public SQLiteDatabase getDatabase();
	/**
	 * Returns whether any row matched, and the reader receives the rows.
	 */
	public boolean select(String sql, String[] statements, IVDBQueryReader reader);
	public long selectLong(String sql, String[] statements);
	public long selectCount(String sql, String[] statements);
	public long selectMax(String sql, String[] statements);
	public long insert(String sql, Object[] statements);
	public void update(String sql, Object[] statements);
	public void replace(String sql, Object[] statements);
	public void delete(String sql, Object[] statements);
	public boolean hasData(String sql, String[] statements);
	public void beginTransaction();
	public void endTransaction();
	public void commit();
	public void rollback();
	public void close();
}
