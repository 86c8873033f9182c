/*
 * Keeps the last selected page so each selection can report where it came from; scroll events are
 * ignored.
 */
package org.prilarex.mobile.ui.listener;

import android.support.v4.view.ViewPager;

import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * Tells the delegate each page change, with the page left and the page shown.
 */
public class VOnViewPagerChangeListener implements ViewPager.OnPageChangeListener {
	private IVViewPagerChangeDelegate mDelegate;
	private VViewPager mPager;
	private int mCurrentIndex;

	public VOnViewPagerChangeListener(IVViewPagerChangeDelegate delegate, VViewPager pager) {
		mDelegate = delegate;
		mPager = pager;
		// Seeded from the pager so the first change reports the right from page.
		mCurrentIndex = pager.getCurrentItem();
	}

	@Override
	public void onPageSelected(int position) {
		// Read before it is overwritten: at page 0, selecting 2 reports 0 to 2 and stores 2.
		int from = mCurrentIndex;
		mCurrentIndex = position;
		mDelegate.onPageChanged(mPager, from, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
