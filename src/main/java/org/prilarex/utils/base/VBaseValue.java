/*
 * Wraps one primitive value tagged with a type code, and instances can be built only through the
 * pack factories. Each factory stores the value, and for some types also widened copies in other
 * fields. The is-checks report which getters return a value instead of throwing a
 * VBaseValueCastException.
 */
package org.prilarex.utils.base;

public class VBaseValue
{
	public static final int TYPE_INT = 0;
	public static final int TYPE_LONG = 1;
	public static final int TYPE_FLOAT = 2;
	public static final int TYPE_DOUBLE = 3;
	public static final int TYPE_BOOLEAN = 4;

	private VBaseValue()
	{
	}

	/**
	 * Holds one of the TYPE_ constants and decides which getters succeed.
	 */
	private int mType;

	private int mIntValue;
	private long mLongValue;
	private float mFloatValue;
	private double mDoubleValue;
	private boolean mBooleanValue;

	public int getType()
	{
		return this.mType;
	}

	public boolean isInt()
	{
		return this.mType == TYPE_INT;
	}

	public boolean isLong()
	{
		// An int also counts as a long because packInt fills mLongValue too.
		return this.mType == TYPE_LONG || this.mType == TYPE_INT;
	}

	public boolean isFloat()
	{
		// A double counts as a float, but its stored float is the narrowed copy made in
		// packDouble, so precision can be lost; a long does not count, and getFloat on one throws.
		return this.mType == TYPE_FLOAT || this.mType == TYPE_INT || this.mType == TYPE_DOUBLE;
	}

	public boolean isDouble()
	{
		return this.mType == TYPE_DOUBLE || this.mType == TYPE_FLOAT || this.mType == TYPE_INT;
	}

	public boolean isBoolean()
	{
		return this.mType == TYPE_BOOLEAN;
	}

	public int getInt()
	{
		if (!this.isInt())
		{
			throw this.castException(TYPE_INT);
		}
		return this.mIntValue;
	}

	public long getLong()
	{
		if (!this.isLong())
		{
			throw this.castException(TYPE_LONG);
		}
		return this.mLongValue;
	}

	public float getFloat()
	{
		if (!this.isFloat())
		{
			throw this.castException(TYPE_FLOAT);
		}
		return this.mFloatValue;
	}

	public double getDouble()
	{
		if (!this.isDouble())
		{
			throw this.castException(TYPE_DOUBLE);
		}
		return this.mDoubleValue;
	}

	public boolean getBoolean()
	{
		if (!this.isBoolean())
		{
			throw this.castException(TYPE_BOOLEAN);
		}
		return this.mBooleanValue;
	}

	private VBaseValueCastException castException(int toType)
	{
		// The message joins the value text with the source and target type names, and both type
		// codes are passed along as well.
		return new VBaseValueCastException(this.toString() + "无法从当前类型" + getTypeString(this.mType) + "转换为" + getTypeString(toType) + "类型", this.mType, toType);
	}

	public String toString()
	{
		String value;
		switch (this.mType)
		{
			case TYPE_INT:
				value = String.valueOf(this.mIntValue);
				break;
			case TYPE_LONG:
				value = String.valueOf(this.mLongValue);
				break;
			case TYPE_FLOAT:
				value = String.valueOf(this.mFloatValue);
				break;
			case TYPE_DOUBLE:
				value = String.valueOf(this.mDoubleValue);
				break;
			// Any code other than TYPE_INT to TYPE_DOUBLE is printed as a boolean.
			default:
				value = this.mBooleanValue ? "true" : "false";
				break;
		}
		return value;
	}

	/**
	 * Fills every numeric field so any numeric getter works; for example packInt(5) gives 5 from
	 * getLong and 5.0 from getDouble.
	 */
	public static VBaseValue packInt(int v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = TYPE_INT;
		b.mIntValue = v;
		b.mLongValue = v;
		b.mFloatValue = v;
		b.mDoubleValue = v;
		return b;
	}

	/**
	 * Only mLongValue is set, so getInt, getFloat and getDouble all throw for this value.
	 */
	public static VBaseValue packLong(long v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = TYPE_LONG;
		b.mLongValue = v;
		return b;
	}

	public static VBaseValue packFloat(float v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = TYPE_FLOAT;
		b.mFloatValue = v;
		b.mDoubleValue = v;
		return b;
	}

	public static VBaseValue packDouble(double v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = TYPE_DOUBLE;
		b.mFloatValue = (float) v;
		b.mDoubleValue = v;
		return b;
	}

	public static VBaseValue packBoolean(boolean v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = TYPE_BOOLEAN;
		b.mBooleanValue = v;
		return b;
	}

	public static String getTypeString(int type)
	{
		switch (type)
		{
			case TYPE_INT:
				return "int";
			case TYPE_LONG:
				return "long";
			case TYPE_FLOAT:
				return "float";
			case TYPE_DOUBLE:
				return "double";
		}
		// Any code that is not one of the four numeric types, including unknown codes, is named
		// boolean.
		return "boolean";
	}
}
