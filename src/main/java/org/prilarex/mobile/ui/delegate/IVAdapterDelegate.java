package org.prilarex.mobile.ui.delegate;

import android.view.View;

import org.prilarex.mobile.ui.AVAdapterItem;

/**
 * Gives a VAdapter its row count and rows; view is the list the adapter serves.
 */
public interface IVAdapterDelegate {
	/**
	 * view is the ListView given to VAdapter.
	 */
	public int getAdapterItemCount(View view);
	/**
	 * VAdapter passes its getItemViewType, which is 0 for every row.
	 */
	public AVAdapterItem createAdapterItem(View view, int position, int itemType);
}
