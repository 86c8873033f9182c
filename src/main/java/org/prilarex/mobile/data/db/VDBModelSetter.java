/*
 * Turns a model's fields into SQL binding strings in the order of a format array, followed by any
 * extra arguments. For each field mark it sets itself as the current field and asks the model to
 * push the value into one of the typed setters, which append to mArgs. A mark followed by an array
 * makes that value a child model, whose fields are appended in place by a recursive fill.
 */
package org.prilarex.mobile.data.db;

import java.util.ArrayList;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

public class VDBModelSetter extends AVField implements IVFieldSetter {
	
	/**
	 * Accumulates across a whole fill, child models included, which is why fillStatement creates a
	 * fresh instance for each call.
	 */
	private ArrayList<String> mArgs = new ArrayList<String>();
	
	/**
	 * Set just before obtainField for a child mark, and cleared once setModelValue has filled that
	 * child.
	 */
	private Object[] mChildModelFormate;
	
	public static String[] fillStatement(IVModel model, Object[] formate, Object[] args) {
		VDBModelSetter setter = new VDBModelSetter();
		return setter.fill(model, formate, args);
	}
	
	private VDBModelSetter() {}
	
	public String[] fill(IVModel model, Object[] formate, Object[] args) {
		int count = formate.length;
		int lastIndex = count - 1;
		for (int i = 0; i < count; ++i) {
			Object o = formate[i];
			if (o instanceof Integer) {
				int iMark = (Integer) o;
				if (i < lastIndex) {
					Object next = formate[i + 1];
					// a field mark followed by an array describes a child model
					if (next instanceof Object[]) {
						mChildModelFormate = (Object[]) next;
						super.setMark(false, iMark, null);
						model.obtainField(this);
						++i;
						continue;
					}
				}
				super.setMark(false, iMark, null);
				model.obtainField(this);
			}
		}
		// Extra args come after every model value and null stays null, e.g. format {1, 2} with
		// args {7} gives [field 1, field 2, "7"].
		if (args != null) {
			for (Object o : args) {
				mArgs.add(o != null ? String.valueOf(o) : null);
			}
		}
		String[] sArgs = new String[mArgs.size()];
		for (int i = 0; i < mArgs.size(); ++i) {
			sArgs[i] = mArgs.get(i);
		}
		return sArgs;
	}

	@Override
	public void setIntValue(boolean hasValue, String stringMark, int value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setLongValue(boolean hasValue, String stringMark, long value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setFloatValue(boolean hasValue, String stringMark, float value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setDoubleValue(boolean hasValue, String stringMark, double value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setBooleanValue(boolean hasValue, String stringMark, boolean value) {
		// Booleans are stored as "1" or "0".
		mArgs.add(String.valueOf(value ? 1 : 0));
	}

	/**
	 * Base and object values add no binding string.
	 */
	@Override
	public void setBaseValue(String stringMark, VBaseValue value) {
	}

	@Override
	public void setStringValue(String stringMark, String value) {
		mArgs.add(value);
	}

	@Override
	public void setModelValue(String stringMark, IVModel value) {
		// Appends the child's fields to the same mArgs; the array returned by the nested fill is
		// not used.
		fill(value, mChildModelFormate, null);
		mChildModelFormate = null;
	}

	@Override
	public void setObjectValue(String stringMark, Object value) {
	}

	@Override
	public void setIntValue(int value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setLongValue(long value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setFloatValue(float value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setDoubleValue(double value) {
		mArgs.add(String.valueOf(value));
	}

	@Override
	public void setBooleanValue(boolean value) {
		mArgs.add(String.valueOf(value ? 1 : 0));
	}

	@Override
	public void setBaseValue(VBaseValue value) {
	}

	@Override
	public void setStringValue(String value) {
		mArgs.add(value);
	}

	@Override
	public void setModelValue(IVModel value) {
		fill(value, mChildModelFormate, null);
		mChildModelFormate = null;
	}

	@Override
	public void setObjectValue(Object value) {
	}

}
