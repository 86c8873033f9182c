/*
 * Holds a channel record with a long id and a string name. The fields can be read and written
 * through typed getters and setters, or through the model framework's field callbacks keyed by
 * index or by name code. Getters throw VModelAccessException for fields that were never set.
 * Presence of the id is tracked with a flag, and presence of the name by its being non-null.
 */
package com.wt.parent.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

//手机渠道模型
public class WChannel extends VBaseObjectModel {
	public static final int ID = 3355; // "id"

	public static final String S_ID = "id";
	public static final int NAME = 3373707; // "name"

	public static final String S_NAME = "name";

	// ///////////////////
	// Getter

	/**
	 * 渠道ID
	 */
	public long getId() {
		if (!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}

	/**
	 * 名称
	 */
	public String getName() {
		if (mName == null) throw new VModelAccessException(this, S_NAME);
		return mName;
	}

	// ///////////////////
	// Has-Member

	private long mId;

	/**
	 * A primitive long cannot be null, so this flag marks presence; only setId and convert change
	 * it.
	 */
	private boolean mHasId;

	/**
	 * 渠道ID
	 */
	public void setId(long v) {
		mId = v;
		mHasId = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	private String mName;

	/**
	 * 名称
	 */
	public void setName(String v) {
		mName = v;
	}

	public boolean hasName() {
		return mName != null;
	}

	@Override
	protected void onObtainField(int pai, IVFieldSetter pFS) {
		// Index 0 and key ID reach the same branch, and so do index 1 and NAME; any other key goes
		// to the superclass.
		switch(pai) {
		case 0: // getId / setId
		case ID:
			pFS.setLongValue(mHasId, S_ID, mId);
			break;
		case 1: // getName / setName
		case NAME:
			pFS.setStringValue(S_NAME, mName);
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
			setId(pFG.getLongValue());
			break;
		case 1: // getName / setName
		case NAME:
			setName(pFG.getStringValue());
			break;
		default:
			return super.onAssignField(pai, pFG);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T pDest) {
		if(pDest instanceof WChannel) {
			WChannel _Dest = (WChannel) pDest;
			_Dest.mId = mId;
			_Dest.mHasId = mHasId;
			_Dest.mName = mName;
		}
		// Fields are copied only when the destination is a WChannel, and the superclass still runs
		// for its own members.
		return super.convert(pDest);
	}

	@Override
	public int getMemberCount() {
		// Adds this class's two fields, matching the index cases 0 and 1 handled above.
		return super.getMemberCount() + 2;
	}
}
