/*
 * Holds a demand record: id and p_id as longs, plus grade and subject strings. These are exposed
 * through typed accessors and through the framework's field callbacks, which are driven by index
 * or by key. Each long field carries its own has-flag because a long cannot be null. A string
 * field counts as present when non-null, so setting it to null clears it. Getters throw
 * VModelAccessException when the field is absent rather than return a default.
 */
package com.wt.parent.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WDemand extends VBaseObjectModel {
	public static final int ID = 3355; // "id"

	public static final String S_ID = "id";
	public static final int P_ID = 3431242; // "p_id"

	public static final String S_P_ID = "p_id";
	public static final int GRADE = 98615255; // "grade"

	public static final String S_GRADE = "grade";
	public static final int SUBJECT = -1867885268; // "subject"

	public static final String S_SUBJECT = "subject";

	// ///////////////////
	// Getter

	/**
	 * 需求ID
	 */
	public long getId() {
		// This throws instead of returning 0, so callers must check hasId first when the id may be
		// missing.
		if (!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}

	/**
	 * 家长ID
	 */
	public long getPId() {
		if (!mHasPId) throw new VModelAccessException(this, S_P_ID);
		return mPId;
	}

	/**
	 * 年级
	 */
	public String getGrade() {
		if (mGrade == null) throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}

	/**
	 * 科目
	 */
	public String getSubject() {
		if (mSubject == null) throw new VModelAccessException(this, S_SUBJECT);
		return mSubject;
	}

	// ///////////////////
	// Has-Member

	private long mId;

	private boolean mHasId;

	/**
	 * 需求ID
	 */
	public void setId(long v) {
		mId = v;
		mHasId = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	private long mPId;

	private boolean mHasPId;

	/**
	 * 家长ID
	 */
	public void setPId(long v) {
		mPId = v;
		mHasPId = true;
	}

	public boolean hasPId() {
		return mHasPId;
	}

	private String mGrade;

	/**
	 * 年级
	 */
	public void setGrade(String v) {
		mGrade = v;
	}

	public boolean hasGrade() {
		return mGrade != null;
	}

	private String mSubject;

	/**
	 * 科目
	 */
	public void setSubject(String v) {
		mSubject = v;
	}

	public boolean hasSubject() {
		return mSubject != null;
	}

	@Override
	protected void onObtainField(int pai, IVFieldSetter pFS) {
		switch(pai) {
		case 0: // getId / setId
		case ID:
			// Passes mHasId along with the value; the string branches pass no flag, since null
			// already marks absence.
			pFS.setLongValue(mHasId, S_ID, mId);
			break;
		case 1: // getPId / setPId
		case P_ID:
			pFS.setLongValue(mHasPId, S_P_ID, mPId);
			break;
		case 2: // getGrade / setGrade
		case GRADE:
			pFS.setStringValue(S_GRADE, mGrade);
			break;
		case 3: // getSubject / setSubject
		case SUBJECT:
			pFS.setStringValue(S_SUBJECT, mSubject);
			break;
		default:
			super.onObtainField(pai, pFS);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int pai, IVFieldGetter pFG) {
		switch(pai) {
		case 0: // getId / setId
		case ID:
			// Assigning a long always marks the field present, even when the value is 0.
			setId(pFG.getLongValue());
			break;
		case 1: // getPId / setPId
		case P_ID:
			setPId(pFG.getLongValue());
			break;
		case 2: // getGrade / setGrade
		case GRADE:
			setGrade(pFG.getStringValue());
			break;
		case 3: // getSubject / setSubject
		case SUBJECT:
			setSubject(pFG.getStringValue());
			break;
		default:
			return super.onAssignField(pai, pFG);
		}
		// True tells the caller the key was handled here; unknown keys return whatever the
		// superclass decides.
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T pDest) {
		if(pDest instanceof WDemand) {
			WDemand _Dest = (WDemand) pDest;
			_Dest.mId = mId;
			// Flags are copied with their values, so the destination reports the same presence as
			// this object.
			_Dest.mHasId = mHasId;
			_Dest.mPId = mPId;
			_Dest.mHasPId = mHasPId;
			_Dest.mGrade = mGrade;
			_Dest.mSubject = mSubject;
		}
		return super.convert(pDest);
	}

	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 4;
	}
}
