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
		// Type codes match the TYPE_ constants: 0 int, 1 long, 2 float, 3 double, 4 boolean.
		return this.mType == 0;
	}

	public boolean isLong()
	{
		// An int also reads as long because packInt fills every numeric field, e.g. packInt(7)
		// gives 7L, 7.0f and 7.0.
		return this.mType == 1 || this.mType == 0;
	}

	public boolean isFloat()
	{
		// A double reads as float because packDouble stores a narrowed copy, so precision or range
		// can be lost.
		return this.mType == 2 || this.mType == 0 || this.mType == 3;
	}

	public boolean isDouble()
	{
		// A long never reads as float or double, since packLong fills only the long field.
		return this.mType == 3 || this.mType == 2 || this.mType == 0;
	}

	public boolean isBoolean()
	{
		return this.mType == 4;
	}

	public int getInt()
	{
		if (!this.isInt())
		{
			throw this.castException(0);
		}
		return this.mIntValue;
	}

	public long getLong()
	{
		if (!this.isLong())
		{
			throw this.castException(1);
		}
		return this.mLongValue;
	}

	public float getFloat()
	{
		if (!this.isFloat())
		{
			throw this.castException(2);
		}
		return this.mFloatValue;
	}

	public double getDouble()
	{
		if (!this.isDouble())
		{
			throw this.castException(3);
		}
		return this.mDoubleValue;
	}

	public boolean getBoolean()
	{
		if (!this.isBoolean())
		{
			throw this.castException(4);
		}
		return this.mBooleanValue;
	}

	/**
	 * Builds the error for a getter whose type is not compatible with the stored type; the message
	 * names both types.
	 */
	private VBaseValueCastException castException(int toType)
	{
		return new VBaseValueCastException(this.toString() + "无法从当前类型" + getTypeString(this.mType) + "转换为" + getTypeString(toType) + "类型", this.mType, toType);
	}

	public String toString()
	{
		String value;
		switch (this.mType)
		{
			case 0:
				value = String.valueOf(this.mIntValue);
				break;
			case 1:
				value = String.valueOf(this.mLongValue);
				break;
			case 2:
				value = String.valueOf(this.mFloatValue);
				break;
			case 3:
				value = String.valueOf(this.mDoubleValue);
				break;
			// Any code other than 0 to 3 is printed as a boolean.
			default:
				value = this.mBooleanValue ? "true" : "false";
				break;
		}
		return value;
	}

	public static VBaseValue packInt(int v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = 0;
		b.mIntValue = v;
		b.mLongValue = v;
		b.mFloatValue = v;
		b.mDoubleValue = v;
		return b;
	}

	public static VBaseValue packLong(long v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = 1;
		b.mLongValue = v;
		return b;
	}

	public static VBaseValue packFloat(float v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = 2;
		b.mFloatValue = v;
		b.mDoubleValue = v;
		return b;
	}

	public static VBaseValue packDouble(double v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = 3;
		b.mFloatValue = (float) v;
		b.mDoubleValue = v;
		return b;
	}

	public static VBaseValue packBoolean(boolean v)
	{
		VBaseValue b = new VBaseValue();
		b.mType = 4;
		b.mBooleanValue = v;
		return b;
	}

	public static String getTypeString(int type)
	{
		switch (type)
		{
			case 0:
				return "int";
			case 1:
				return "long";
			case 2:
				return "float";
			case 3:
				return "double";
		}
		// Every unlisted code, including out-of-range ones, is named boolean.
		return "boolean";
	}
}
