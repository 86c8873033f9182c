/*
 * Turns a model into org.json values for the request body. toJSON picks an object or an array as
 * the container, then for each member index sets the mark and lets the model hand that member's
 * value back through one of the setter calls. Each call goes through put, which adds by name to an
 * object or appends to an array. Numbers whose hasValue is false and null references are skipped.
 * A nested model is converted by a fresh setter, so the outer container and mark stay as they
 * were.
 */
package org.prilarex.comm.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

/**
 * Writes a model as JSON: an object model by its field names, leaving unset fields out, a list as
 * an array of its items.
 */
class VJSONModelSetter extends AVField implements IVFieldSetter {
	private JSONObject mObject;
	private JSONArray mArray;

	static Object toJSON(IVModel model) {
		VJSONModelSetter setter = new VJSONModelSetter();
		if (model.isObject())
			setter.mObject = new JSONObject();
		else
			setter.mArray = new JSONArray();
		for (int i = 0; i < model.getMemberCount(); ++i) {
			// The name mark is null, so getMark gives the model the index i.
			setter.setMark(!model.isObject(), i, null);
			model.obtainField(setter);
		}
		return model.isObject() ? setter.mObject : setter.mArray;
	}

	private void put(String name, Object value) {
		try {
			if (mObject != null)
				mObject.put(name, value);
			else
				mArray.put(value);
		} catch (JSONException e) {
			// The JSON library's checked exception is rethrown unchecked, with the field name as
			// its message.
			throw new IllegalArgumentException(name, e);
		}
	}

	@Override
	public void setIntValue(boolean hasValue, String stringMark, int value) {
		if (hasValue)
			put(stringMark, value);
	}

	@Override
	public void setLongValue(boolean hasValue, String stringMark, long value) {
		if (hasValue)
			put(stringMark, value);
	}

	@Override
	public void setFloatValue(boolean hasValue, String stringMark, float value) {
		// Stored as a double, like setDoubleValue.
		if (hasValue)
			put(stringMark, (double) value);
	}

	@Override
	public void setDoubleValue(boolean hasValue, String stringMark, double value) {
		if (hasValue)
			put(stringMark, value);
	}

	@Override
	public void setBooleanValue(boolean hasValue, String stringMark, boolean value) {
		if (hasValue)
			put(stringMark, value);
	}

	@Override
	public void setBaseValue(String stringMark, VBaseValue value) {
		// Written as its string form, not as a nested JSON value.
		if (value != null)
			put(stringMark, value.toString());
	}

	@Override
	public void setStringValue(String stringMark, String value) {
		if (value != null)
			put(stringMark, value);
	}

	@Override
	public void setModelValue(String stringMark, IVModel value) {
		// Recursion: the child model becomes its own object or array inside this one.
		if (value != null)
			put(stringMark, toJSON(value));
	}

	@Override
	public void setObjectValue(String stringMark, Object value) {
		if (value != null)
			put(stringMark, String.valueOf(value));
	}

	@Override
	public void setIntValue(int value) {
		// The unnamed forms pass a null name and always count as set; put ignores the name when it
		// fills an array.
		setIntValue(true, null, value);
	}

	@Override
	public void setLongValue(long value) {
		setLongValue(true, null, value);
	}

	@Override
	public void setFloatValue(float value) {
		setFloatValue(true, null, value);
	}

	@Override
	public void setDoubleValue(double value) {
		setDoubleValue(true, null, value);
	}

	@Override
	public void setBooleanValue(boolean value) {
		setBooleanValue(true, null, value);
	}

	@Override
	public void setBaseValue(VBaseValue value) {
		setBaseValue(null, value);
	}

	@Override
	public void setStringValue(String value) {
		setStringValue(null, value);
	}

	@Override
	public void setModelValue(IVModel value) {
		setModelValue(null, value);
	}

	@Override
	public void setObjectValue(Object value) {
		setObjectValue(null, value);
	}
}
