/*
 * Tests AVDBOperator through ParentDB, a small subclass bound to one SQLite table. Models go out
 * through insertModel, updateModel, replaceModel and deleteModel, which bind the fields named by a
 * format array to the statement's ? parameters. They come back through selectModel, which maps
 * result columns, in order, onto the same marks. A single model takes the first row or is null,
 * while a list model takes one item per row and is empty when there are none. A nested array in
 * the format hands the columns that follow to a child model. The tests also cover commit and
 * rollback through the processor and VDBHelper's create and upgrade callbacks.
 */
package org.prilarex.mobile.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.wt.parent.model.WParent;
import com.wt.parent.model.WParentList;

@RunWith(RobolectricTestRunner.class)
public class AVDBOperatorTest {
	/**
	 * Field marks in the order they bind to the four ? of INSERT and read the four columns of
	 * SELECT, so their order must match both column lists.
	 */
	static final Object[] PARENT = new Object[] { WParent.ID, WParent.NAME, WParent.PHONE, WParent.CHANNEL };
	static final String INSERT = "insert into parent(id, name, phone, channel) values(?, ?, ?, ?)";
	/**
	 * Its columns follow PARENT's order, so result column i feeds mark PARENT[i].
	 */
	static final String SELECT = "select id, name, phone, channel from parent";

	/** A caller's operator: one table for WParent, stored and loaded with one format array. */
	static class ParentDB extends AVDBOperator {
		ParentDB() {
			// Version 1 of parents.db, so onCreate builds the table on first open and onUpgrade is
			// never reached here.
			super(RuntimeEnvironment.getApplication(), "parents.db", 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table parent(id integer primary key, name text, phone text, channel text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		long save(WParent parent) {
			// id is an integer primary key, so the rowid returned equals the id saved.
			return insertModel(parent, PARENT, INSERT, null);
		}

		WParent load(long id) {
			// The id fills the single ?; a missing row makes this return null.
			return selectModel(new WParent(), PARENT, SELECT + " where id = ?", new Object[] { id });
		}
	}

	/** A model whose field CHILD is a WParent, filled from the same row as its own fields. */
	static class Contact extends VBaseObjectModel {
		/**
		 * Marks 0 to 2 are what a format array names to reach these fields in onObtainField and
		 * onAssignField.
		 */
		static final int ID = 0, CHILD = 1, NOTE = 2;
		long id;
		WParent child;
		String note;

		@Override
		public IVModel createModel(boolean read, int fieldMark, boolean nodeName) {
			// Only CHILD gets a fresh WParent, which the reader fills from the child's share of
			// the row; any other mark gets null.
			return fieldMark == CHILD ? new WParent() : null;
		}

		@Override
		protected void onObtainField(int mark, IVFieldSetter setter) {
			if (mark == ID)
				setter.setLongValue(true, "id", id);
			else if (mark == CHILD)
				setter.setModelValue("child", child);
			else if (mark == NOTE)
				setter.setStringValue("note", note);
		}

		@Override
		protected boolean onAssignField(int mark, IVFieldGetter getter) {
			// Returning false for an unknown mark tells the caller that nothing was assigned.
			if (mark == ID)
				id = getter.getLongValue();
			else if (mark == CHILD)
				child = (WParent) getter.getModelValue();
			else if (mark == NOTE)
				note = getter.getStringValue();
			else
				return false;
			return true;
		}
	}

	/**
	 * JUnit makes a new test instance per test, so each test gets its own operator; closeDatabase
	 * closes it afterwards.
	 */
	private final ParentDB db = new ParentDB();

	@After
	public void closeDatabase() {
		db.close();
	}

	/**
	 * A null channel leaves the channel unset, which the "a null column stays unset" check depends
	 * on.
	 */
	static WParent parent(long id, String name, String phone, String channel) {
		WParent p = new WParent();
		p.setId(id);
		p.setName(name);
		p.setPhone(phone);
		p.setChannel(channel);
		return p;
	}

	static String text(WParent p) {
		// The channel is printed through hasChannel so an unset one appears as null without
		// calling the getter on an unset field.
		return p.getId() + " " + p.getName() + " " + p.getPhone() + " " + (p.hasChannel() ? p.getChannel() : null);
	}

	@Test
	public void storesAndLoadsParentsAsObjectAndList() {
		assertEquals("insertModel returns the rowid", 7, db.save(parent(7, "王芳", "13800000007", "web")));
		db.save(parent(3, "李雷", "13800000003", null));
		assertEquals("7 王芳 13800000007 web", text(db.load(7)));
		assertNull("an object with no row is null", db.load(99));
		// With order by id, row 3 comes first, and a single model keeps only that first row.
		assertEquals("an object takes the first row", 3, db.selectModel(new WParent(), PARENT, SELECT + " order by id", null).getId());

		// The same query into a list model makes one WParent per row, in row order.
		WParentList list = db.selectModel(new WParentList(), PARENT, SELECT + " order by id", null);
		assertEquals("one item per row", 2, list.getMemberCount());
		assertEquals("a null column stays unset", "3 李雷 13800000003 null", text(list.get(0)));
		assertEquals("7 王芳 13800000007 web", text(list.get(1)));
		WParentList none = db.selectModel(new WParentList(), PARENT, SELECT + " where id = ?", new Object[] { 99 });
		assertEquals("a list with no row is empty, not null", 0, none.getMemberCount());
	}

	@Test
	public void childFormatWritesAndReadsChildModelInPlace() {
		// The row's four columns are taken as id to ID, name and phone to the child's NAME and
		// PHONE, and channel to NOTE. The child's id 0 and channel "unused" are therefore neither
		// written nor read.
		Object[] format = { Contact.ID, Contact.CHILD, new Object[] { WParent.NAME, WParent.PHONE }, Contact.NOTE };
		Contact c = new Contact();
		c.id = 5;
		c.child = parent(0, "韩梅梅", "13900000005", "unused");
		c.note = "note";
		db.insertModel(c, format, INSERT, null);

		// The table holds only this one row, so the unfiltered SELECT reads it.
		Contact read = db.selectModel(new Contact(), format, SELECT, null);
		assertEquals(5, read.id);
		assertEquals("韩梅梅", read.child.getName());
		assertEquals("13900000005", read.child.getPhone());
		assertFalse("the child reads only its own columns", read.child.hasId());
		assertEquals("the field after the child reads the next column", "note", read.note);
	}

	@Test
	public void updatesReplacesDeletesAndCounts() {
		db.save(parent(1, "A", "1", "web"));
		db.save(parent(2, "B", "2", "web"));
		WParent p = db.load(1);
		p.setName("A2");
		// model fields bind first, the extra args after them
		db.updateModel(p, new Object[] { WParent.NAME }, "update parent set name = ? where id = ?", new Object[] { 1 });
		assertEquals("A2", db.load(1).getName());

		// Id 2 already exists, so replace into overwrites that whole row.
		db.replaceModel(parent(2, "B2", "22", "app"), PARENT, "replace into parent(id, name, phone, channel) values(?, ?, ?, ?)", null);
		assertEquals("2 B2 22 app", text(db.load(2)));
		// The statement model binds only its CHANNEL, "app", to the first ?, and the extra 1 then
		// fills id > ?. The result columns are read with PARENT into the list, which leaves only
		// row 2.
		WParentList app = db.selectModel(new WParentList(), PARENT, parent(0, null, null, "app"), new Object[] { WParent.CHANNEL },
				SELECT + " where channel = ? and id > ?", new Object[] { 1 });
		assertEquals("statement model then args", 1, app.getMemberCount());
		assertEquals("B2", app.get(0).getName());

		// Only p's ID (1) binds, so hasModel and deleteModel act on the row with that id alone.
		Object[] byId = { WParent.ID };
		String count = "select count(*) from parent where id = ?";
		assertTrue(db.hasModel(p, byId, count, null));
		db.deleteModel(p, byId, "delete from parent where id = ?", null);
		assertFalse("deleted row is gone", db.hasModel(p, byId, count, null));
		// selectCount on the processor runs a count query directly, without any model.
		assertEquals("the other row stays", 1, db.getProcessor().selectCount("select count(*) from parent", null));
	}

	@Test
	public void commitKeepsRowsAndRollbackDiscardsThem() {
		// Saves between begin and commit or rollback go through this same processor's database, so
		// they join its transaction.
		IVDBProcessor processor = db.getProcessor();
		processor.beginTransaction();
		db.save(parent(1, "kept", "1", "web"));
		processor.commit();
		processor.beginTransaction();
		db.save(parent(2, "dropped", "2", "web"));
		processor.rollback();
		assertNotNull("committed row", db.load(1));
		assertNull("rolled back row", db.load(2));
		assertFalse("rollback ends the transaction", processor.getDatabase().inTransaction());
	}

	@Test
	public void helperCallsCreateOnFirstOpenAndUpgradeWithVersions() {
		Context context = RuntimeEnvironment.getApplication();
		List<String> calls = new ArrayList<String>();
		IVDBCreateListener create = database -> {
			calls.add("create");
			database.execSQL("create table t(a)");
		};
		IVDBUpgradeListener upgrade = (database, oldVersion, newVersion) -> calls.add("upgrade " + oldVersion + ">" + newVersion);
		// Three opens of one file: version 1 creates it, the second version 1 triggers nothing,
		// and version 3 upgrades once from 1. The expected calls are therefore exactly "create"
		// then "upgrade 1>3".
		for (int version : new int[] { 1, 1, 3 }) {
			VDBHelper helper = new VDBHelper(context, "helper.db", null, version, create, upgrade);
			helper.getWritableDatabase();
			helper.close();
		}
		assertEquals(Arrays.asList("create", "upgrade 1>3"), calls);
		// Null listeners still open the database and stamp it with version 2.
		VDBHelper bare = new VDBHelper(context, "bare.db", null, 2, null, null);
		assertEquals("no listeners: opens all the same", 2, bare.getWritableDatabase().getVersion());
		bare.close();
	}
}
