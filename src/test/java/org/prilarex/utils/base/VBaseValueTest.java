/*
 * Checks two base utilities. A packed VBaseValue reads as its own type or a wider numeric one; any
 * other read throws VBaseValueCastException naming both types. VListMap keeps keys in insertion
 * order, overwrites a key in its place and drops a key put with null. assertCast turns a read that
 * must fail into an assertion, and keys copies the map's keys into a list for comparison.
 */
package org.prilarex.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VBaseValueTest {

	@Test
	public void valuesReadAsTheirWiderTypesOnly() {
		VBaseValue i = VBaseValue.packInt(7);
		assertEquals(7, i.getInt());
		assertEquals(7L, i.getLong());
		assertEquals(7f, i.getFloat(), 0f);
		assertEquals(7.0, i.getDouble(), 0.0);
		assertCast(() -> i.getBoolean(), VBaseValue.TYPE_INT, VBaseValue.TYPE_BOOLEAN);

		VBaseValue l = VBaseValue.packLong(1L << 40);
		assertEquals(1L << 40, l.getLong());
		// A long is read only as a long here: int, float and double reads all throw.
		assertCast(() -> l.getInt(), VBaseValue.TYPE_LONG, VBaseValue.TYPE_INT);
		assertCast(() -> l.getFloat(), VBaseValue.TYPE_LONG, VBaseValue.TYPE_FLOAT);
		assertCast(() -> l.getDouble(), VBaseValue.TYPE_LONG, VBaseValue.TYPE_DOUBLE);

		VBaseValue d = VBaseValue.packDouble(2.5);
		// A double also reads as a float; 2.5 is exact in both types, so a zero delta holds.
		assertEquals(2.5f, d.getFloat(), 0f);
		assertEquals(2.5, d.getDouble(), 0.0);
		assertCast(() -> d.getLong(), VBaseValue.TYPE_DOUBLE, VBaseValue.TYPE_LONG);
		assertEquals(1.5, VBaseValue.packFloat(1.5f).getDouble(), 0.0);

		VBaseValue b = VBaseValue.packBoolean(true);
		assertTrue(b.getBoolean());
		assertEquals("true", b.toString());
		assertCast(() -> b.getInt(), VBaseValue.TYPE_BOOLEAN, VBaseValue.TYPE_INT);
	}

	@Test
	public void listMapKeepsInsertionOrder() {
		VListMap<String, Integer> map = VListMap.newListMap();
		map.put("a", 1);
		map.put("b", 2);
		map.put("c", 3);
		map.put("a", 10);
		assertEquals("an overwrite keeps the key's place", Arrays.asList("a", "b", "c"), keys(map));
		// Index 0 is still "a", now holding 10, because the overwrite did not move it.
		assertEquals(Integer.valueOf(10), map.get(0));
		map.put("b", null);
		assertFalse("null removes", map.has("b"));
		assertNull(map.get("b"));
		assertEquals(Arrays.asList("a", "c"), keys(map));
		assertEquals(2, map.count());
		// Once "b" is gone, index 1 is "c", so the positions close up.
		assertEquals(Integer.valueOf(3), map.get(1));
	}

	/**
	 * Copies getKeys in iteration order so it can be compared with Arrays.asList.
	 */
	private static List<String> keys(VListMap<String, Integer> map) {
		List<String> keys = new ArrayList<String>();
		for (String key : map.getKeys())
			keys.add(key);
		return keys;
	}

	/**
	 * Passes only if read throws VBaseValueCastException carrying the given from and to types. A
	 * read that returns fails with both type names, and any other exception ends the test.
	 */
	private static void assertCast(Runnable read, int fromType, int toType) {
		try {
			read.run();
			fail(VBaseValue.getTypeString(fromType) + " read as " + VBaseValue.getTypeString(toType));
		} catch (VBaseValueCastException e) {
			assertEquals(fromType, e.getFromType());
			assertEquals(toType, e.getToType());
		}
	}
}
