/*
 * A ViewPager with only the two standard constructors, one for code and one for layout XML.
 */
package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class VViewPager extends ViewPager {

	public VViewPager(Context context) {
		super(context);
	}

	public VViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
