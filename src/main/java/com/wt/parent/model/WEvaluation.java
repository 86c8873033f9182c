/*
 * Holds an evaluation record with a long id and p_id and four strings: attitude, subject, grade
 * and coach_type. These are exposed through typed accessors and through the framework's field
 * callbacks. The callbacks map a field either by index 0 to 5 or by its named key to the same
 * branch, and pass anything else to VBaseObjectModel. Long fields keep a separate has-flag because
 * zero is a valid value, while string fields are absent when null. Getters throw
 * VModelAccessException for absent fields, and convert copies all six fields, flags included, into
 * another WEvaluation before the superclass runs.
 */
package com.wt.parent.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WEvaluation extends VBaseObjectModel {
	public static final int ID = 3355; // "id"

	public static final String S_ID = "id";
	public static final int P_ID = 3431242; // "p_id"

	public static final String S_P_ID = "p_id";
	public static final int ATTITUDE = 546645162; // "attitude"

	public static final String S_ATTITUDE = "attitude";
	public static final int SUBJECT = -1867885268; // "subject"

	public static final String S_SUBJECT = "subject";
	public static final int GRADE = 98615255; // "grade"

	public static final String S_GRADE = "grade";
	public static final int COACH_TYPE = 1247220671; // "coach_type"

	public static final String S_COACH_TYPE = "coach_type";

	// ///////////////////
	// Getter

	/**
	 * 评价ID
	 */
	public long getId() {
		if (!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}

	/**
	 * 家长ID
	 */
	public long getPId() {
		// A p_id of 0 set through setPId still counts as present; only an unset flag makes this
		// throw.
		if (!mHasPId) throw new VModelAccessException(this, S_P_ID);
		return mPId;
	}

	/**
	 * 老师态度
	 */
	public String getAttitude() {
		if (mAttitude == null) throw new VModelAccessException(this, S_ATTITUDE);
		return mAttitude;
	}

	/**
	 * 科目
	 */
	public String getSubject() {
		if (mSubject == null) throw new VModelAccessException(this, S_SUBJECT);
		return mSubject;
	}

	/**
	 * 年级
	 */
	public String getGrade() {
		if (mGrade == null) throw new VModelAccessException(this, S_GRADE);
		return mGrade;
	}

	/**
	 * 上门或面授
	 */
	public String getCoachType() {
		if (mCoachType == null) throw new VModelAccessException(this, S_COACH_TYPE);
		return mCoachType;
	}
	
	// ///////////////////
	// Has-Member

	private long mId;

	private boolean mHasId;

	/**
	 * 评价ID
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

	private String mAttitude;

	/**
	 * 老师态度
	 */
	public void setAttitude(String v) {
		// Passing null here makes hasAttitude false, and getAttitude throws again.
		mAttitude = v;
	}

	public boolean hasAttitude() {
		return mAttitude != null;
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
	
	private String mCoachType;

	/**
	 * 上门或面授
	 */
	public void setCoachType(String v) {
		mCoachType = v;
	}

	public boolean hasCoachType() {
		return mCoachType != null;
	}

	@Override
	protected void onObtainField(int pai, IVFieldSetter pFS) {
		// Index and key cases are paired; for example, pai 4 and GRADE both write the grade field
		// under S_GRADE.
		switch(pai) {
		case 0: // getId / setId
		case ID:
			pFS.setLongValue(mHasId, S_ID, mId);
			break;
		case 1: // getPId / setPId
		case P_ID:
			pFS.setLongValue(mHasPId, S_P_ID, mPId);
			break;
		case 2: // getAttitude / setAttitude
		case ATTITUDE:
			pFS.setStringValue(S_ATTITUDE, mAttitude);
			break;
		case 3: // getSubject / setSubject
		case SUBJECT:
			pFS.setStringValue(S_SUBJECT, mSubject);
			break;
		case 4: // getGrade / setGrade
		case GRADE:
			pFS.setStringValue(S_GRADE, mGrade);
			break;
		case 5: // getCoachType / setCoachType
		case COACH_TYPE:
			pFS.setStringValue(S_COACH_TYPE, mCoachType);
			break;
		default:
			// Any other key, including index 6 and up, falls through to the superclass.
			super.onObtainField(pai, pFS);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int pai, IVFieldGetter pFG) {
		switch(pai) {
		case 0: // getId / setId
		case ID:
			setId(pFG.getLongValue());
			break;
		case 1: // getPId / setPId
		case P_ID:
			setPId(pFG.getLongValue());
			break;
		case 2: // getAttitude / setAttitude
		case ATTITUDE:
			// If the getter gives a null string, the field is cleared rather than failing.
			setAttitude(pFG.getStringValue());
			break;
		case 3: // getSubject / setSubject
		case SUBJECT:
			setSubject(pFG.getStringValue());
			break;
		case 4: // getGrade / setGrade
		case GRADE:
			setGrade(pFG.getStringValue());
			break;
		case 5: // getCoachType / setCoachType
		case COACH_TYPE:
			setCoachType(pFG.getStringValue());
			break;
		default:
			return super.onAssignField(pai, pFG);
		}
		// Reached only by the six handled cases; the default branch returns the superclass result
		// directly.
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T pDest) {
		if(pDest instanceof WEvaluation) {
			WEvaluation _Dest = (WEvaluation) pDest;
			_Dest.mId = mId;
			// Copying mHasId with mId keeps an unset id reported as unset in the destination.
			_Dest.mHasId = mHasId;
			_Dest.mPId = mPId;
			_Dest.mHasPId = mHasPId;
			_Dest.mAttitude = mAttitude;
			_Dest.mSubject = mSubject;
			_Dest.mGrade = mGrade;
			_Dest.mCoachType = mCoachType;
		}
		return super.convert(pDest);
	}

	@Override
	public int getMemberCount() {
		// Six extra members, one per index case 0 to 5 above.
		return super.getMemberCount() + 6;
	}
}
