package org.prilarex.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * A screen. Its views load through onLoadingView and onLoadedView once onCreate is over, unless
 * interruptOnCreate was called before or during it.
 */
public abstract class AVActivity extends FragmentActivity implements IVSurface {
	private static final String EXTRA_TRANSMIT = "org.prilarex.transmit";
	/**
	 * Transmit data stays in this process, found by the id the intent carries.
	 */
	private static final HashMap<String, VParams> TRANSMITS = new HashMap<String, VParams>();
	/**
	 * Holds every screen from onCreate until onDestroy; finishAll relies on it.
	 */
	private static final ArrayList<AVActivity> ACTIVITIES = new ArrayList<AVActivity>();
	private boolean mInterrupted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ACTIVITIES.add(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Checked after onCreate, so a subclass that calls interruptOnCreate in its onCreate skips
		// loading its views.
		if (!mInterrupted) {
			onLoadingView();
			onLoadedView();
		}
	}

	@Override
	protected void onDestroy() {
		ACTIVITIES.remove(this);
		// Only a finishing screen drops its data. A recreated screen, after rotation for example,
		// keeps the same intent and id and still needs the data.
		if (isFinishing())
			TRANSMITS.remove(getIntent().getStringExtra(EXTRA_TRANSMIT));
		super.onDestroy();
	}

	protected void onLoadingView() {
	}

	protected void onLoadedView() {
	}

	protected void interruptOnCreate() {
		mInterrupted = true;
	}

	@Override
	public Context getContext() {
		return this;
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	public VParams createTransmitData() {
		return new VParams();
	}

	@Override
	public Intent createIntent(Class<?> cls, VParams data) {
		return createIntent(this, cls, data);
	}

	@Override
	public <T> Intent createIntent(Class<?> cls, VParamKey<T> key, T value) {
		VParams data = createTransmitData();
		data.set(key, value);
		return createIntent(cls, data);
	}

	static Intent createIntent(Context context, Class<?> cls, VParams data) {
		// A fresh id per intent, so two starts of the same class never share data.
		String id = VUUIDUtil.getUUID();
		TRANSMITS.put(id, data);
		return new Intent(context, cls).putExtra(EXTRA_TRANSMIT, id);
	}

	/**
	 * The value that the starting screen set for key, or the key's default.
	 */
	public <T> T getTransmitData(VParamKey<T> key) {
		VParams data = TRANSMITS.get(getIntent().getStringExtra(EXTRA_TRANSMIT));
		// With no id in the intent, or data already removed, the key's default is returned.
		return data != null ? data.get(key) : key.getDefaultValue();
	}

	/**
	 * The page to show inside this screen.
	 */
	public Fragment startVirtualActivity(AVVirtualActivity virtualActivity) {
		return virtualActivity;
	}

	/**
	 * Finishes every screen that is open.
	 */
	public void finishAll() {
		// Iterates over a copy so that changes to ACTIVITIES during the loop do not break it.
		for (AVActivity activity : new ArrayList<AVActivity>(ACTIVITIES)) {
			activity.finish();
		}
	}

	/**
	 * Called on the back key; true when it was handled.
	 */
	protected boolean onBackKeyClick() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches onBackKeyClick. Any other key, or an unhandled back key, goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && onBackKeyClick())
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
