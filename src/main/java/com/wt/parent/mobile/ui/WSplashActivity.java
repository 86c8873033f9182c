package com.wt.parent.mobile.ui;

import android.os.Handler;

import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;

import org.prilarex.mobile.ui.AVActivity;

/**
 * The launcher: shows the splash picture, marks the app running and opens the main screen.
 */
public class WSplashActivity extends AVActivity
{
	/**
	 * How long the splash picture stays, in milliseconds.
	 */
	public static final int SPLASH_TIME = 1500;

	@Override
	protected void onLoadingView()
	{
		setContentView(R.layout.splash);
	}

	@Override
	protected void onLoadedView()
	{
		WGlobal.startAppRunning();
		// The Handler posts to the main thread, where onLoadedView runs. finish() keeps the splash
		// out of the back stack.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				startActivity(WBaseActivity.class);
				finish();
			}
		}, SPLASH_TIME);
	}
}
