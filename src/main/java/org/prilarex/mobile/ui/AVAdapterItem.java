package org.prilarex.mobile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a VAdapter: onCreate builds its views once, update fills them for a position.
 */
public abstract class AVAdapterItem {
	private ViewGroup mParent;
	private View mContentView;

	/**
	 * onCreate must call setContentView, or create returns null.
	 */
	public View create(ViewGroup parent) {
		mParent = parent;
		onCreate();
		return mContentView;
	}

	public abstract void onCreate();

	public abstract void update(int position);

	protected void setContentView(int layoutResID) {
		// Inflated against the parent so its LayoutParams apply, but not attached: the list adds
		// the view itself.
		mContentView = LayoutInflater.from(mParent.getContext()).inflate(layoutResID, mParent, false);
	}

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}
}
