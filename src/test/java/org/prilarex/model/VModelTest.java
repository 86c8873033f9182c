/*
 * Checks the models as VDBModelGetter and VDBModelSetter reach them. Every field is reached by its
 * position and by its name code, the hashCode of its S_ name string, and list models append one
 * item per row. The file also covers the has-flags, the exception on reading an unset field, null
 * clearing a field, and convert copying set and unset state. read() feeds a MatrixCursor row by
 * row to a getter, the way the database code does.
 */
package org.prilarex.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.MatrixCursor;

import com.wt.parent.model.WChannel;
import com.wt.parent.model.WDemand;
import com.wt.parent.model.WEvaluation;
import com.wt.parent.model.WMessage;
import com.wt.parent.model.WParent;
import com.wt.parent.model.WParentList;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilarex.mobile.data.db.VDBModelGetter;
import org.prilarex.mobile.data.db.VDBModelSetter;
import org.robolectric.RobolectricTestRunner;

/**
 * The models' fields by position and name code, as the db getter and setter reach them, their
 * has-flags and convert.
 */
@RunWith(RobolectricTestRunner.class)
public class VModelTest {

	@Test
	public void fieldsByPositionAndNameCode() throws Exception {
		// Each model gets the format 0 to count-1 and a row of distinct values "100", "101", and
		// so on, so each value can be traced to its field.
		for (IVModel model : new IVModel[] { new WParent(), new WDemand(), new WMessage(), new WEvaluation(), new WChannel() }) {
			String type = model.getClass().getSimpleName();
			int count = model.getMemberCount();
			Object[] positions = new Object[count];
			String[] row = new String[count];
			for (int i = 0; i < count; ++i) {
				positions[i] = i;
				row[i] = String.valueOf(100 + i);
			}
			read(new VDBModelGetter(model, positions), row).close();
			// Writing with the same positions must give back the row in order, which proves each
			// position round-trips.
			assertArrayEquals(type + ": each position writes back what it read", row, VDBModelSetter.fillStatement(model, positions, null));
			Set<String> byName = new HashSet<String>();
			// Each public S_X field holds a field name, and the int constant X must equal that
			// name's hashCode.
			for (Field f : model.getClass().getFields()) {
				if (!f.getName().startsWith("S_"))
					continue;
				String name = (String) f.get(null);
				String code = f.getName().substring(2);
				assertEquals(type + "." + code + " is the hashCode of \"" + name + "\"", name.hashCode(), model.getClass().getField(code).getInt(null));
				// A one-mark format gives just that field's value.
				byName.addAll(Arrays.asList(VDBModelSetter.fillStatement(model, new Object[] { name.hashCode() }, null)));
			}
			// Sets are compared, so together the name codes must reach every row value and nothing
			// else.
			assertEquals(type + ": the name codes reach each field once", new HashSet<String>(Arrays.asList(row)), byName);
		}

		// A list reads each row into a new item appended after the existing ones, and gives its
		// items by position.
		WParentList list = new WParentList();
		WParent first = new WParent();
		list.add(first);
		// A list format: each row appends a new WParent filled by NAME's code and position 2.
		Object[] item = { WParent.NAME, 2 };
		read(new VDBModelGetter(list, item), new String[] { "Li", "138" }, new String[] { "Wang", "139" }).close();
		assertEquals("two rows appended", 3, list.getMemberCount());
		assertSame(first, list.get(0));
		// In a list format, an index followed by an item format selects that item, so 1 and 2 give
		// the two appended items.
		assertArrayEquals(new String[] { "Li", "138", "Wang", "139" },
				VDBModelSetter.fillStatement(list, new Object[] { 1, item, 2, item }, null));

		// A string mark is taken by its hashCode before the int mark; an unknown one is refused.
		VDBModelGetter getter = new VDBModelGetter(new WParent(), new Object[] { 0 });
		MatrixCursor cursor = read(getter, new String[] { "5" });
		getter.moveFirst();
		// Resets the getter with int mark 0 and S_PHONE. The string's hashCode is used first, so
		// "5" goes to phone and id stays unset.
		getter.reset(false, 0, WParent.S_PHONE, null);
		WParent parent = new WParent();
		assertTrue(parent.assignField(getter));
		assertEquals("5", parent.getPhone());
		assertFalse("the int mark 0 (id) was not used", parent.hasId());
		// S_GRADE's code matches no WParent field, so assignField returns false.
		getter.reset(false, 0, WDemand.S_GRADE, null);
		assertFalse("WParent has no grade", parent.assignField(getter));
		cursor.close();
	}

	@Test
	public void hasFlagsAndUnsetGetters() {
		WDemand demand = new WDemand();
		// A new model has no field set; reading an unset field throws VModelAccessException naming
		// the type and field.
		assertFalse(demand.hasPId() || demand.hasGrade());
		try {
			demand.getPId();
			fail("unset p_id read");
		} catch (VModelAccessException e) {
			assertEquals("WDemand.p_id is not set", e.getMessage());
		}
		// The has-flag is separate from the value, so 0 counts as set.
		demand.setPId(0);
		assertTrue("0 is a set p_id", demand.hasPId());
		assertEquals(0, demand.getPId());
		demand.setGrade("3");
		// A null set clears the flag rather than storing null.
		demand.setGrade(null);
		assertFalse(demand.hasGrade());
		try {
			demand.getGrade();
			fail("grade cleared by null read");
		} catch (VModelAccessException e) {
			assertEquals("WDemand.grade is not set", e.getMessage());
		}
	}

	@Test
	public void convertCarriesSetAndUnsetState() {
		// The source has no id and its phone is left unset by null. convert carries that unset
		// state into dest, clearing id 9 and phone "139".
		WParent source = parent("Li", null);
		WParent dest = parent("old", "139");
		dest.setId(9);
		assertSame(dest, source.convert(dest));
		assertEquals("Li", dest.getName());
		assertFalse("unset id carried over", dest.hasId());
		assertFalse("unset phone carried over", dest.hasPhone());

		WDemand demand = new WDemand();
		demand.setPId(0);
		WDemand demandCopy = new WDemand();
		demandCopy.setId(4);
		// Only pId is set in the source, so the copy ends with pId and loses its id 4.
		demand.convert(demandCopy);
		assertTrue(demandCopy.hasPId() && !demandCopy.hasId() && !demandCopy.hasSubject());

		WParentList list = new WParentList();
		list.add(parent("A", "1"));
		list.add(parent("B", null));
		WParentList target = new WParentList();
		WParent kept = parent("K", "0");
		target.add(kept);
		// List convert appends new copies after the existing item and returns the target itself.
		assertSame(target, list.convert(target));
		assertEquals(3, target.getMemberCount());
		assertSame("existing item stays first", kept, target.get(0));
		for (int i = 0; i < 2; ++i) {
			assertNotSame("item " + i + " is a new model", list.get(i), target.get(i + 1));
			assertEquals(list.get(i).getName(), target.get(i + 1).getName());
			assertEquals(list.get(i).hasPhone(), target.get(i + 1).hasPhone());
		}
	}

	/**
	 * The channel is always "web"; a null name or phone leaves that field unset.
	 */
	private static WParent parent(String name, String phone) {
		WParent parent = new WParent();
		parent.setName(name);
		parent.setPhone(phone);
		parent.setChannel("web");
		return parent;
	}

	/**
	 * Reads the rows as VDBProcessor does; an object model leaves the open cursor on its row.
	 */
	private static MatrixCursor read(VDBModelGetter getter, String[]... rows) {
		// Column names are placeholders; the getter is handed the row index and the cursor, not
		// the names.
		String[] columns = new String[rows[0].length];
		for (int i = 0; i < columns.length; ++i)
			columns[i] = "c" + i;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (String[] row : rows)
			cursor.addRow(row);
		// The loop stops at the first true from read. The cursor is returned open, so callers must
		// close it.
		for (int index = 0; cursor.moveToNext(); ++index) {
			if (getter.read(index, cursor))
				break;
		}
		return cursor;
	}
}
