package org.prilarex.mobile.ui.delegate;

import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * Hears that a VViewPager moved from one page to another.
 */
public interface IVViewPagerChangeDelegate {
	/**
	 * fromPageIndex is the page shown before the change, as tracked by the listener.
	 */
	public void onPageChanged(VViewPager ins, int fromPageIndex, int toPageIndex);
}
