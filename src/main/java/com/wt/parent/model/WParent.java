/*
 * Holds a parent user record: a long id plus name, phone and channel strings, exposed through
 * typed accessors and through the framework's field callbacks. Each field can be reached by index
 * 0 to 3 or by its named key, both leading to the same branch, and unknown keys go to
 * VBaseObjectModel. Only the id has a separate presence flag; the strings are absent while null.
 * Every getter throws VModelAccessException for an absent field.
 */
package com.wt.parent.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

//登陆家长端用户模型
public class WParent extends VBaseObjectModel {
	// id
	public static final int ID = 3355; // "id"
	public static final String S_ID = "id";
	// 名称
	public static final int NAME = 3373707; // "name"
	public static final String S_NAME = "name";
	// 电话
	public static final int PHONE = 106642798; // "phone"
	public static final String S_PHONE = "phone";
	//渠道
	public static final int CHANNEL = 738950403; // "channel"
	public static final String S_CHANNEL = "channel";

	// ///////////////////
	// Getter

	/**
	 * 用户ID
	 */
	public long getId() {
		// Throws rather than returning 0 when setId has never been called.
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

	/**
	 * 电话
	 */
	public String getPhone() {
		if (mPhone == null) throw new VModelAccessException(this, S_PHONE);
		return mPhone;
	}
	/**
	 * 渠道
	 */
	public String getChannel() {
		// Channel is held here as a plain string, not as a WChannel model.
		if (mChannel == null) throw new VModelAccessException(this, S_CHANNEL);
		return mChannel;
	}

	// ///////////////////
	// Has-Member

	private long mId;

	private boolean mHasId;

	/**
	 * 用户ID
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

	private String mPhone;

	/**
	 * 电话
	 */
	public void setPhone(String v) {
		mPhone = v;
	}

	public boolean hasPhone() {
		return mPhone != null;
	}
	
	private String mChannel;

	/**
	 * 渠道
	 */
	public void setChannel(String v) {
		mChannel = v;
	}

	public boolean hasChannel() {
		return mChannel != null;
	}

	@Override
	protected void onObtainField(int pai, IVFieldSetter pFS) {
		switch(pai) {
		case 0: // getId / setId
		case ID:
			pFS.setLongValue(mHasId, S_ID, mId);
			break;
		case 1: // getName / setName
		case NAME:
			// Strings are passed without a flag; a null name is how absence reaches the setter.
			pFS.setStringValue(S_NAME, mName);
			break;
		case 2: // getPhone / setPhone
		case PHONE:
			pFS.setStringValue(S_PHONE, mPhone);
			break;
		case 3: // getChannel / setChannel
		case CHANNEL:
			pFS.setStringValue(S_CHANNEL, mChannel);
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
			// Setting through setId also raises mHasId, so an assigned id of 0 still counts as
			// present.
			setId(pFG.getLongValue());
			break;
		case 1: // getName / setName
		case NAME:
			setName(pFG.getStringValue());
			break;
		case 2: // getPhone / setPhone
		case PHONE:
			setPhone(pFG.getStringValue());
			break;
		case 3: // getChannel / setChannel
		case CHANNEL:
			setChannel(pFG.getStringValue());
			break;
		default:
			return super.onAssignField(pai, pFG);
		}
		// Signals that this class consumed the key.
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T pDest) {
		if(pDest instanceof WParent) {
			WParent _Dest = (WParent) pDest;
			// The id value and its flag travel together, so presence is preserved.
			_Dest.mId = mId;
			_Dest.mHasId = mHasId;
			_Dest.mName = mName;
			_Dest.mPhone = mPhone;
			_Dest.mChannel = mChannel;
		}
		return super.convert(pDest);
	}

	@Override
	public int getMemberCount() {
		// Four members: id, name, phone and channel.
		return super.getMemberCount() + 4;
	}
}
