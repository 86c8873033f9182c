/*
 * Keeps key-value pairs in a HashMap and records the keys in a separate list in first-insertion
 * order, so values can be reached by key or by position.
 */
package org.prilarex.utils.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VListMap<K, V> {

	private HashMap<K, V> mKeyValues = new HashMap<K, V>();
	private ArrayList<K> mKeys = new ArrayList<K>();

	public static <K, V> VListMap<K, V> newListMap() {
		return new VListMap<K, V>();
	}

	private VListMap() {

	}

	public void put(K key, V value) {
		// A null value deletes the key instead of being stored.
		if (value == null) {
			remove(key);
		} else {
			// Putting an existing key again updates its value but keeps its original position.
			if (!has(key)) {
				mKeys.add(key);
			}
			mKeyValues.put(key, value);
		}
	}

	public V get(K key) {
		return mKeyValues.get(key);
	}

	public V get(int index) {
		return get(getKey(index));
	}

	public boolean has(K key) {
		return mKeyValues.containsKey(key);
	}

	public K getKey(int i) {
		return mKeys.get(i);
	}

	public Iterable<K> getKeys() {
		return mKeys;
	}

	public Iterable<Map.Entry<K, V>> getKeyValues() {
		// Iterates in HashMap order, not the insertion order kept in mKeys.
		return mKeyValues.entrySet();
	}

	public void remove(K key) {
		mKeys.remove(key);
		mKeyValues.remove(key);
	}

	public int count() {
		return mKeyValues.size();
	}

	@Override
	public String toString() {
		return mKeyValues.toString();
	}
}
