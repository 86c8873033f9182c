package org.prilarex.utils.base;

/**
 * A typed key of VParams; the key object itself is the identity, the value is what get gives when
 * nothing was set.
 */
public class VParamKey<T> {
	private T mDefaultValue;

	/**
	 * There is no equals or hashCode, so two keys with equal defaults stay distinct.
	 */
	public VParamKey(T defaultValue) {
		mDefaultValue = defaultValue;
	}

	public T getDefaultValue() {
		return mDefaultValue;
	}
}
