/*
 * A Fragment that runs the same view loading as AVActivity. onCreateView stores the inflater and
 * container, then calls onLoadingView, where setContentView must inflate the page, then
 * onLoadedView, and returns the view built. Intents it creates go through AVActivity's shared
 * transmit table, so target screens read the data with getTransmitData.
 */
package org.prilarex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * A screen shown as a page inside an AVActivity. Its views load through onLoadingView and
 * onLoadedView, unless interruptOnCreate was called.
 */
public abstract class AVVirtualActivity extends Fragment implements IVSurface {
	private boolean mInterrupted;
	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	private View mContentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An interrupted page returns no view and skips both loading steps.
		if (mInterrupted)
			return null;
		mInflater = inflater;
		mContainer = container;
		onLoadingView();
		onLoadedView();
		return mContentView;
	}

	protected void onLoadingView() {
	}

	protected void onLoadedView() {
	}

	protected void interruptOnCreate() {
		mInterrupted = true;
	}

	protected void setContentView(int layoutResID) {
		// Not attached to the container here; the fragment manager adds the returned view itself.
		mContentView = mInflater.inflate(layoutResID, mContainer, false);
	}

	public View findViewById(int id) {
		// Only valid after setContentView, since mContentView is null until then.
		return mContentView.findViewById(id);
	}

	@Override
	public Context getContext() {
		// The host activity; null while the page is not attached.
		return getActivity();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	public void showDialog(AVDialog dialog) {
		dialog.show(getActivity());
	}

	@Override
	public VParams createTransmitData() {
		return new VParams();
	}

	public <T> VParams createTransmitData(VParamKey<T> key, T value) {
		VParams data = createTransmitData();
		data.set(key, value);
		return data;
	}

	@Override
	public Intent createIntent(Class<?> cls, VParams data) {
		return AVActivity.createIntent(getActivity(), cls, data);
	}

	@Override
	public <T> Intent createIntent(Class<?> cls, VParamKey<T> key, T value) {
		return createIntent(cls, createTransmitData(key, value));
	}
}
