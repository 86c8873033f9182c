/*
 * Shows one news article, taking its title and body by index from the title and info string
 * arrays. The index arrives as transmit data under KEY_POSITION, set from the tapped row in
 * WNewsActivity, so both arrays need an entry at that index.
 */
package com.wt.parent.mobile.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WTitleLayoutController;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.base.VParamKey;

public class WNewDetail extends AVActivity{
	/**
	 * Key under which the caller passes the list position; read once in onLoadedView.
	 */
	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);
	private TextView mTxtTitle;
	private TextView mTxtInfo;
	
    @Override
    protected void onLoadingView() {
        setContentView(R.layout.news_detail);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        if(WGlobal.isAppRunning() == false){
        	interruptOnCreate();
        }
        if (WGlobal.isAppRunning() == false) {
			finish();
		}
    }
    
    @Override
    protected void onLoadedView() {
    	WTitleLayoutController.initTitle(this, "最新资讯", true);
    	mTxtTitle = (TextView) findViewById(R.id.txt_new_title);
    	mTxtInfo = (TextView) findViewById(R.id.txt_new_info);
    	String mTitleArray[] = getResources().getStringArray(R.array.title);
    	String mInfoArray[] = getResources().getStringArray(R.array.info);
    	// The same index selects both strings, so position 2 shows title entry 2 with info entry
    	// 2; the arrays must line up entry by entry.
    	int position = getTransmitData(KEY_POSITION);
    	mTxtTitle.setText(mTitleArray[position]);
    	mTxtInfo.setText(mInfoArray[position]);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
