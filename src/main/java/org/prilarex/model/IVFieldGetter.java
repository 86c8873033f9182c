package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

/**
 * Hands one field's value to a model; reset marks the next field and the child model it carries.
 */
public interface IVFieldGetter {
	public int getIntValue();
	public long getLongValue();
	public float getFloatValue();
	public double getDoubleValue();
	public boolean getBooleanValue();
	public Object getObjectValue();
	public VBaseValue getBaseValue();
	public String getStringValue();
	public IVModel getModelValue();
	/**
	 * These tell which getter holds this field's value.
	 */
	public boolean isBaseValue();
	public boolean isStringValue();
	public boolean isModelValue();
	/**
	 * assignObject is the child model the next field belongs to.
	 */
	public void reset(boolean hasIndexMark, int iMark, String stringMark, Object assignObject);
	public IVFieldGetter cloneGetter();
}
