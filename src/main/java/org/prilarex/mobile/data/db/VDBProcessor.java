/*
 * Runs SQL against one SQLiteDatabase given at construction. Queries use rawQuery with string
 * arguments and close their cursor. Writes use execSQL with object arguments.
 */
package org.prilarex.mobile.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class VDBProcessor implements IVDBProcessor {
	
	private SQLiteDatabase mDatabase;

	public VDBProcessor(SQLiteDatabase database) {
		mDatabase = database;
	}
	
	protected boolean hasDatabase() {
		return mDatabase != null;
	}
	
	@Override
	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	@Override
	public boolean select(String sql, String[] statements, IVDBQueryReader reader)  {
		Cursor cursor = getDatabase().rawQuery(sql, statements);
		int index = 0;
		boolean isSelected = false;
		// The reader decides how many rows are taken: it is called for the first row, then for
		// each further row until it returns true.
		if (cursor.moveToNext()) {
			isSelected = true;
			if (reader != null) {
				boolean isInterrupt = reader.read(index, cursor);
				while (cursor.moveToNext() && !isInterrupt) {
					++index;
					isInterrupt = reader.read(index, cursor);
				}
			}
		}
		cursor.close();
		return isSelected;
	}

	@Override
	public long selectLong(String sql, String[] statements) {
		Cursor cursor = getDatabase().rawQuery(sql, statements);
		// -1 signals that the query returned no rows; otherwise the result is the first column of
		// the first row.
		long long_result = -1;
		if(cursor.moveToNext()){
			long_result = cursor.getLong(0);
		}
		cursor.close();
		return long_result;
	}

	@Override
	public long selectCount(String sql, String[] statements) {
		return selectLong(sql, statements);
	}

	@Override
	public long selectMax(String sql, String[] statements) {
		return selectLong(sql, statements);
	}

	@Override
	public long insert(String sql, Object[] statements) {
		getDatabase().execSQL(sql, statements);
		// last_insert_rowid is tracked per connection, so reading it on the same database gives
		// the id of the row just inserted.
		return selectLong("select last_insert_rowid();", null);
	}

	@Override
	public void update(String sql, Object[] statements) {
		getDatabase().execSQL(sql, statements);
	}

	@Override
	public void replace(String sql, Object[] statements) {
		getDatabase().execSQL(sql, statements);
	}

	@Override
	public void delete(String sql, Object[] statements) {
		getDatabase().execSQL(sql, statements);
	}

	@Override
	public boolean hasData(String sql, String[] statements) {
		// Compares the value selectCount returns with zero.
		return selectCount(sql, statements) != 0;
	}
	
	@Override
	public void beginTransaction() {
		getDatabase().beginTransaction();
	}
	
	@Override
	public void endTransaction() {
		getDatabase().endTransaction();
	}
	
	public void commit() {
		if (hasDatabase()) {
			// The transaction must be marked successful before endTransaction, otherwise ending it
			// rolls the changes back.
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		}
	}
	
	public void rollback() {
		// Ending without setTransactionSuccessful discards the transaction's changes.
		if (hasDatabase())
			mDatabase.endTransaction();
	}
	
	public void close() {
		if (hasDatabase())
			mDatabase.close();
	}
	
}
