/*
 * SQLiteOpenHelper that hands schema creation and upgrades to listeners given at construction, so
 * a database can be set up without subclassing.
 */
package org.prilarex.mobile.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VDBHelper extends SQLiteOpenHelper {
	
	private IVDBCreateListener mCreateListener;
	private IVDBUpgradeListener mUpgradeListener;

	public VDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, IVDBCreateListener createListener, IVDBUpgradeListener upgradeLisntener) {
		super(context, name, factory, version);
		mCreateListener = createListener;
		mUpgradeListener = upgradeLisntener;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With no create listener, a new database gets no schema here.
		if (mCreateListener != null)
			mCreateListener.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Without an upgrade listener, a version change leaves the schema as it is.
		if (mUpgradeListener != null)
			mUpgradeListener.onUpgrade(db, oldVersion, newVersion);
	}

}
