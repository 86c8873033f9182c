package com.wt.parent.mobile.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.wt.parent.mobile.R;

/**
 * Fills the title bar (layout title) of a screen.
 */
public class WTitleLayoutController
{
	/**
	 * Shows title; with showBack the back arrow is shown and finishes the screen.
	 */
	public static void initTitle(final Activity activity, String title, boolean showBack)
	{
		((TextView)activity.findViewById(R.id.txt_name)).setText(title);
		View back = activity.findViewById(R.id.img_title);
		back.setVisibility(showBack ? View.VISIBLE : View.GONE);
		// The listener is set even when the arrow is hidden; a GONE view gets no clicks, so it
		// acts only with showBack.
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				activity.finish();
			}
		});
	}
}
