package org.prilarex.utils.base;

import java.util.HashMap;

/**
 * Values by VParamKey; an unset key gives its default.
 */
public class VParams {
	private HashMap<VParamKey<?>, Object> mValues = new HashMap<VParamKey<?>, Object>();

	@SuppressWarnings("unchecked")
	public <T> T get(VParamKey<T> key) {
		// This tests containsKey rather than null, so a key set to null gives null, not its
		// default.
		if (mValues.containsKey(key))
			return (T) mValues.get(key);
		return key.getDefaultValue();
	}

	public <T> void set(VParamKey<T> key, T value) {
		mValues.put(key, value);
	}
}
