/*
 * Lists news items from the title and info string arrays and opens WNewDetail for the tapped row.
 * The activity serves as the adapter delegate for VAdapter: getAdapterItemCount sizes the list
 * from the title array, and createAdapterItem returns a NewsItem whose update fills both text
 * views by position. onLoadedView loads the arrays before the adapter is set, so the delegate
 * methods can read them.
 */
package com.wt.parent.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParams;

public class WNewsActivity extends AVVirtualActivity implements IVAdapterDelegate{
	
	private ListView mListNews;
	private String[] mTitleArray,mInfoArray;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// interruptOnCreate is called here before super.onCreate rather than after it.
		if (!WGlobal.isAppRunning()) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.news);
	}
	
	@Override
	protected void onLoadedView() {
		mListNews = (ListView) findViewById(R.id.list_news);
		mTitleArray = getResources().getStringArray(R.array.title);
		mInfoArray = getResources().getStringArray(R.array.info);
		VAdapter adapter = new VAdapter(this, mListNews);
		mListNews.setAdapter(adapter);
		mListNews.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
			    // Only the row position is passed; WNewDetail reads the same arrays itself, so
			    // both screens depend on identical resources.
			    VParams extra = createTransmitData(WNewDetail.KEY_POSITION, position);
			    Intent intent = createIntent(WNewDetail.class, extra);
			    startActivity(intent);
			}
			
		});
	}
	
	/**
	 * An inner class, so update can index the activity's arrays directly.
	 */
	class NewsItem extends AVAdapterItem{
		private TextView mTxtTitle,mTxtInfo;
		@Override
		public void onCreate() {
			setContentView(R.layout.news_item);
			mTxtTitle = (TextView) findViewById(R.id.txt_news_title);
			mTxtInfo = (TextView) findViewById(R.id.txt_news_info);
		}
		
		@Override
		public void update(int position) {
			mTxtTitle.setText(mTitleArray[position]);
			mTxtInfo.setText(mInfoArray[position]);
		}
	}
	
	@Override
	public int getAdapterItemCount(View view) {
		// The count comes from the title array alone; the info array needs at least as many
		// entries, or update would index past its end.
		return mTitleArray.length;
	}
	
	@Override
	public AVAdapterItem createAdapterItem(View view, int position, int itemType) {
		return new NewsItem();
	}
}
