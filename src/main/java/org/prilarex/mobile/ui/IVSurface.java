package org.prilarex.mobile.ui;

import android.content.Context;
import android.content.Intent;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * A screen, whole (AVActivity) or a page inside one (AVVirtualActivity), that starts others and
 * hands them transmit data.
 */
public interface IVSurface {
	public Context getContext();
	public VParams createTransmitData();
	public Intent createIntent(Class<?> cls, VParams data);
	public <T> Intent createIntent(Class<?> cls, VParamKey<T> key, T value);
	/**
	 * Same signature as Activity's and Fragment's own method, so both kinds of screen implement it
	 * with no extra code.
	 */
	public void startActivityForResult(Intent intent, int requestCode);
}
