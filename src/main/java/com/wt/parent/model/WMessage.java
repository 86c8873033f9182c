/*
 * Holds a message record with a long id and p_id and a content string. These can be read and
 * written through typed accessors or through the framework's field callbacks. The callbacks accept
 * index 0 to 2 or the matching key, and pass other keys to the superclass. Long fields track
 * presence with their own flags and content by being non-null; each getter throws
 * VModelAccessException when its field is absent.
 */
package com.wt.parent.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WMessage extends VBaseObjectModel {
	public static final int ID = 3355; // "id"

	public static final String S_ID = "id";
	public static final int P_ID = 3431242; // "p_id"

	public static final String S_P_ID = "p_id";
	public static final int CONTENT = 951530617; // "content"

	public static final String S_CONTENT = "content";

	// ///////////////////
	// Getter

	/**
	 * 消息ID
	 */
	public long getId() {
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
	 * 消息
	 */
	public String getContent() {
		// Empty content counts as present; only null throws.
		if (mContent == null) throw new VModelAccessException(this, S_CONTENT);
		return mContent;
	}

	// ///////////////////
	// Has-Member

	private long mId;

	private boolean mHasId;

	/**
	 * 消息ID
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

	private String mContent;

	/**
	 * 消息
	 */
	public void setContent(String v) {
		mContent = v;
	}

	public boolean hasContent() {
		return mContent != null;
	}

	@Override
	protected void onObtainField(int pai, IVFieldSetter pFS) {
		switch(pai) {
		case 0: // getId / setId
		case ID:
			pFS.setLongValue(mHasId, S_ID, mId);
			break;
		case 1: // getPId / setPId
		case P_ID:
			// Sends mHasPId along with the value, as the id branch does with mHasId.
			pFS.setLongValue(mHasPId, S_P_ID, mPId);
			break;
		case 2: // getContent / setContent
		case CONTENT:
			pFS.setStringValue(S_CONTENT, mContent);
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
		case 1: // getPId / setPId
		case P_ID:
			setPId(pFG.getLongValue());
			break;
		case 2: // getContent / setContent
		case CONTENT:
			// Goes through setContent, so a null value leaves hasContent false.
			setContent(pFG.getStringValue());
			break;
		default:
			return super.onAssignField(pai, pFG);
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T pDest) {
		if(pDest instanceof WMessage) {
			WMessage _Dest = (WMessage) pDest;
			_Dest.mId = mId;
			_Dest.mHasId = mHasId;
			_Dest.mPId = mPId;
			_Dest.mHasPId = mHasPId;
			// Content is copied by reference; strings are immutable, so both objects can share it.
			_Dest.mContent = mContent;
		}
		return super.convert(pDest);
	}

	@Override
	public int getMemberCount() {
		// Three members: id, p_id and content.
		return super.getMemberCount() + 3;
	}
}
