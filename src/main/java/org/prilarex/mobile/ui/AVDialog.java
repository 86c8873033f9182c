package org.prilarex.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * A dialog over the whole screen, shown by a screen's showDialog; its views load through
 * onLoadingView and onLoadedView.
 */
public abstract class AVDialog {
	private Context mContext;
	private Dialog mDialog;

	void show(Context context) {
		mContext = context;
		// This theme gives a see-through dialog with no title that covers the whole screen.
		mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		// mDialog exists only from here on, so setContentView, findViewById and close must not run
		// before show.
		onLoadingView();
		onLoadedView();
		mDialog.show();
	}

	protected void onLoadingView() {
	}

	protected void onLoadedView() {
	}

	protected void setContentView(int layoutResID) {
		mDialog.setContentView(layoutResID);
	}

	public View findViewById(int id) {
		return mDialog.findViewById(id);
	}

	public Context getContext() {
		return mContext;
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	public void close() {
		mDialog.dismiss();
	}
}
