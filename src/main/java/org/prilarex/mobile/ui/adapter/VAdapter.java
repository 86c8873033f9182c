/*
 * Asks its delegate for the row count and builds the rows as AVAdapterItems; each delegate call is
 * given the ListView.
 */
package org.prilarex.mobile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;

/**
 * A list's adapter whose rows are the delegate's AVAdapterItems, reused as the list scrolls.
 */
public class VAdapter extends BaseAdapter {
	private IVAdapterDelegate mDelegate;
	private ListView mListView;

	public VAdapter(IVAdapterDelegate delegate, ListView listView) {
		mDelegate = delegate;
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mDelegate.getAdapterItemCount(mListView);
	}

	@Override
	public Object getItem(int position) {
		// Items are just their positions; the data lives with the delegate and the rows.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AVAdapterItem item;
		if (convertView == null) {
			item = mDelegate.createAdapterItem(mListView, position, getItemViewType(position));
			convertView = item.create(parent);
			// The item rides in the view's tag, so a recycled view brings its item back.
			convertView.setTag(item);
		} else {
			item = (AVAdapterItem) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so every shown row holds this position's data.
		item.update(position);
		return convertView;
	}
}
