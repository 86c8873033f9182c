/*
 * Builds a fixed-size popup list from the pop_menu layout, once, in the constructor. addItems
 * appends words to its adapter, and the caller's listener hears taps on rows. showAsDropDown opens
 * the list under a given view until dismiss or a touch outside closes it.
 */
package com.wt.parent.mobile.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wt.parent.mobile.R;

/**
 * A drop-down list of words under a button (layouts pop_menu and pop_menu_item).
 */
public class WPopMenu
{
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private ArrayAdapter<String> mAdapter;

	public WPopMenu(Context context)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		mListView = (ListView)view.findViewById(R.id.pop_menu_listView);
		// Each row inflates pop_menu_item and shows its word in the view with id textView.
		mAdapter = new ArrayAdapter<String>(context, R.layout.pop_menu_item, R.id.textView);
		mListView.setAdapter(mAdapter);
		mPopupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.pop_menu_width),
				context.getResources().getDimensionPixelSize(R.dimen.pop_menu_height));
		// A background lets a touch outside the menu close it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
		mPopupWindow.setOutsideTouchable(true);
		// Focusable lets the popup take key events, so the back key closes it as well.
		mPopupWindow.setFocusable(true);
	}

	public void addItems(String[] items)
	{
		// Appends after any earlier items; a word added twice shows twice.
		mAdapter.addAll(items);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mListView.setOnItemClickListener(listener);
	}

	public void showAsDropDown(View parent)
	{
		mPopupWindow.showAsDropDown(parent);
	}

	public void dismiss()
	{
		mPopupWindow.dismiss();
	}
}
