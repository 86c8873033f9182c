package org.prilarex.mobile.ui.delegate;

import android.support.v4.app.Fragment;

import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * Gives a VViewPagerAdapter its pages, in page order.
 */
public interface IVViewPagerAdapterDelegate {
	/**
	 * Called once, when a VViewPagerAdapter is built; ins is the pager.
	 */
	public Fragment[] createViewPagerFragments(VViewPager ins);
}
