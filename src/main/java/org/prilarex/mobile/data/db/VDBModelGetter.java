/*
 * Fills models from query rows, reading cursor columns in the order set by a format array. For
 * each row the processor calls read, which walks the format, sets the current field mark and lets
 * the model pull each value back through the typed getters.
 */
package org.prilarex.mobile.data.db;

import android.database.Cursor;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

public class VDBModelGetter extends AVField implements IVDBQueryReader, IVFieldGetter {
	
	public VDBModelGetter(IVModel model, Object[] formate) {
		mModel = model;
		mFormate = formate;
	}
	private Cursor mCursor;
	private IVModel mModel;
	private Object[] mFormate;
	private IVModel mChildModel;
	
	/**
	 * The cursor column read by the typed getters. It advances once per plain field and is not
	 * reset when entering a child, so a child model consumes the next columns.
	 */
	private int mIndex;
	
	public void moveFirst() {
		mIndex = 0;
	}

	public void moveNext() {
		++mIndex;
	}
	
	/**
	 * Example: format {1, 2, {3, 4}, 5} reads mark 1 from column 0, marks 3 and 4 of the child
	 * under mark 2 from columns 1 and 2, and mark 5 from column 3. Entries that are not Integer
	 * take no column.
	 */
	public void assignModel(IVModel model, Object[] formate) {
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
						Object[] childFormate = (Object[]) next;
						IVModel childModel = model.createModel(false, iMark, true);
						assignModel(childModel, childFormate);
						// The recursion overwrote the mark, so it is set again, now with the
						// child, before the parent assigns it.
						reset(false, iMark, null, childModel);
						model.assignField(this);
						++i;
						continue;
					}
				}
				reset(false, iMark, null, null);
				model.assignField(this);
				moveNext();
			}
		}
	}

	@Override
	public boolean read(int index, Cursor cursor) {
		mCursor = cursor;
		// Column counting restarts at 0 for every row.
		moveFirst();
		if (mModel.isObject()) {
			assignModel(mModel, mFormate);
		}
		else {
			IVModel model = mModel.createModel(true, index, true);
			assignModel(model, mFormate);
			reset(true, index, null, model);
			mModel.assignField(this);
		}
		// True tells the processor to stop, so an object model takes only the first row, while a
		// list model gets one child per row.
		return mModel.isObject();
	}

	@Override
	public int getIntValue() {
		return mCursor.getInt(mIndex);
	}

	@Override
	public long getLongValue() {
		return mCursor.getLong(mIndex);
	}

	@Override
	public float getFloatValue() {
		return mCursor.getFloat(mIndex);
	}

	@Override
	public double getDoubleValue() {
		return mCursor.getDouble(mIndex);
	}

	@Override
	public boolean getBooleanValue() {
		// Nonzero means true, matching the "1" and "0" that VDBModelSetter writes.
		return mCursor.getInt(mIndex) != 0;
	}

	@Override
	public Object getObjectValue() {
		throw new VDBException("VDBModelReader不支持该方法");
	}

	@Override
	public VBaseValue getBaseValue() {
		throw new VDBException("VDBModelReader不支持该方法");
	}

	@Override
	public String getStringValue() {
		return mCursor.getString(mIndex);
	}

	@Override
	public IVModel getModelValue() {
		return mChildModel;
	}

	@Override
	public boolean isBaseValue() {
		throw new VDBException("VDBModelReader不支持该方法");
	}

	@Override
	public boolean isStringValue() {
		throw new VDBException("VDBModelReader不支持该方法");
	}

	@Override
	public boolean isModelValue() {
		return mChildModel != null;
	}

	@Override
	public void reset(boolean hasIndexMark, int iMark, String stringMark,
			Object assignObject) {
		super.setMark(hasIndexMark, iMark, stringMark);
		if (assignObject instanceof IVModel)
			mChildModel = (IVModel) assignObject;
		else
			mChildModel = null;
	}

	@Override
	public IVFieldGetter cloneGetter() {
		throw new VDBException("VDBModelReader不支持该方法");
	}
	
}
