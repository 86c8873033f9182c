/*
 * Pager adapter whose pages are the array the delegate returns once, at construction; getItem and
 * getCount read that array.
 */
package org.prilarex.mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.widget.VViewPager;

/**
 * Shows the delegate's pages in a VViewPager that stands in a FragmentActivity.
 */
public class VViewPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] mFragments;

	public VViewPagerAdapter(IVViewPagerAdapterDelegate delegate, VViewPager pager) {
		// The pager's context must be a FragmentActivity, whose support fragment manager hosts the
		// pages.
		super(((FragmentActivity) pager.getContext()).getSupportFragmentManager());
		mFragments = delegate.createViewPagerFragments(pager);
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position];
	}

	@Override
	public int getCount() {
		return mFragments.length;
	}
}
