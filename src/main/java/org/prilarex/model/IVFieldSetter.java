package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

/**
 * Receives the value of one field from a model. The named forms are used by object models, the
 * plain forms by lists; hasValue is false for a number that was never set.
 */
public interface IVFieldSetter {
	/**
	 * When hasValue is false the number was never set and its value is meaningless.
	 * VJSONModelSetter then writes nothing.
	 */
	public void setIntValue(boolean hasValue, String stringMark, int value);
	public void setLongValue(boolean hasValue, String stringMark, long value);
	public void setFloatValue(boolean hasValue, String stringMark, float value);
	public void setDoubleValue(boolean hasValue, String stringMark, double value);
	public void setBooleanValue(boolean hasValue, String stringMark, boolean value);
	/**
	 * Reference values have no hasValue; null stands for unset.
	 */
	public void setBaseValue(String stringMark, VBaseValue value);
	public void setStringValue(String stringMark, String value);
	public void setModelValue(String stringMark, IVModel value);
	public void setObjectValue(String stringMark, Object value);
	/**
	 * The plain forms carry no name and serve list items.
	 */
	public void setIntValue(int value);
	public void setLongValue(long value);
	public void setFloatValue(float value);
	public void setDoubleValue(double value);
	public void setBooleanValue(boolean value);
	public void setBaseValue(VBaseValue value);
	public void setStringValue(String value);
	public void setModelValue(IVModel value);
	public void setObjectValue(Object value);
}
