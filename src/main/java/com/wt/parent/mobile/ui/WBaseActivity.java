/*
 * Main tabbed screen: a VViewPager holds four virtual activities, and four tab buttons, each with
 * a matching view, select between them. Selection flows both ways: touching a button calls changed
 * and moves the pager, while a swipe reaches onPageChanged, which calls changed, so button colours
 * and views follow the current page either way. Index i of mButtons, mViews and the fragment array
 * must all name the same page.
 */
package com.wt.parent.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WTitleLayoutController;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.adapter.VViewPagerAdapter;
import org.prilarex.mobile.ui.delegate.IVViewPagerAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVViewPagerChangeDelegate;
import org.prilarex.mobile.ui.listener.VOnViewPagerChangeListener;
import org.prilarex.mobile.ui.widget.VViewPager;

public class WBaseActivity
  extends AVActivity
  implements IVViewPagerAdapterDelegate, IVViewPagerChangeDelegate
{
 
  private VViewPager mViewPager;
  /**
   * Slots 0 to 3 are filled in onLoadedView; the loop in changed expects all four to be set.
   */
  private Button[] mButtons = new Button[4];
  private View[] mViews = new View[4];
  
  protected void onLoadingView()
  {
    setContentView(R.layout.main);
  }
  
  protected void onLoadedView()
  {
	WTitleLayoutController.initTitle(this, "在线家教", false);
	mButtons[0] = ((Button)findViewById(R.id.home_page));
    mButtons[1] = ((Button)findViewById(R.id.free_appointment));
    mButtons[2] = ((Button)findViewById(R.id.detail));
    mButtons[3] = ((Button)findViewById(R.id.news));
    mViews[0] = findViewById(R.id.view_one);
    mViews[1] = findViewById(R.id.view_two);
    mViews[2] = findViewById(R.id.view_three);
    mViews[3] = findViewById(R.id.view_four);

    this.mViewPager = ((VViewPager)findViewById(R.id.pager));
    this.mViewPager.setAdapter(new VViewPagerAdapter(this, this.mViewPager));
    this.mViewPager.setOnPageChangeListener(new VOnViewPagerChangeListener(this, this.mViewPager));
    this.mViewPager.setCurrentItem(0);
    
    layoutTouchEvent();
  }

  /**
   * If WGlobal's running flag is unset, interruptOnCreate is called, and the flag is checked again
   * so that the activity then finishes.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (!WGlobal.isAppRunning())
      interruptOnCreate();
    if (!WGlobal.isAppRunning())
    	finish();
  }

  private void layoutTouchEvent()
  {
	  mButtons[0].setOnTouchListener(new View.OnTouchListener()
	  {
		  // Runs on every touch event, not only on a completed click, and returns false so the
		  // button still handles the touch normally.
		  public boolean onTouch(View v, MotionEvent event)
		  {
			  WBaseActivity.this.changed(0);
			  WBaseActivity.this.mViewPager.setCurrentItem(0);
			  return false;
		  }
	  });

	  this.mButtons[1].setOnTouchListener(new View.OnTouchListener()
	  {
		  public boolean onTouch(View v, MotionEvent event)
		  {
			  WBaseActivity.this.changed(1);
			  WBaseActivity.this.mViewPager.setCurrentItem(1);
			  return false;
		  }
	  });

	  this.mButtons[2].setOnTouchListener(new View.OnTouchListener()
	  {
		  public boolean onTouch(View v, MotionEvent event)
		  {
			  WBaseActivity.this.changed(2);
			  WBaseActivity.this.mViewPager.setCurrentItem(2);
			  return false;
		  }
	  });

	  this.mButtons[3].setOnTouchListener(new View.OnTouchListener()
	  {
		  public boolean onTouch(View v, MotionEvent event)
		  {
			  WBaseActivity.this.changed(3);
			  WBaseActivity.this.mViewPager.setCurrentItem(3);
			  return false;
		  }
	  });
  }
  
  public void onPageChanged(VViewPager ins, int fromPageIndex, int toPageIndex)
  {
	  changed(toPageIndex);
  }
  
  /**
   * Highlights one tab and resets the rest. For index 2, button 2 gets the theme colour and view 2
   * becomes visible, while buttons 0, 1 and 3 get info_color and their views are set to GONE. An
   * index outside 0 to 3 resets all four.
   */
  private void changed(int index)
  {
    for (int i = 0; i < 4; i++) {
      if (index == i)
      {
        mButtons[index].setTextColor(getResources().getColor(R.color.theme));
        mViews[index].setVisibility(View.VISIBLE);
      }
      else
      {
        mButtons[i].setTextColor(getResources().getColor(R.color.info_color));
        mViews[i].setVisibility(View.GONE);
      }
    }
  }
  
  /**
   * Array order fixes the page indices (0 WHomePageActivity, 1 WFreeActivity, 2 WDetailActivity, 3
   * WNewsActivity), matching the button slots.
   */
  public Fragment[] createViewPagerFragments(VViewPager ins)
  {
	  return new Fragment[]{startVirtualActivity(new WHomePageActivity()),
  						startVirtualActivity(new WFreeActivity()),
  						startVirtualActivity(new WDetailActivity()),
  						startVirtualActivity(new WNewsActivity())};
  }
  
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Finishes all activities and ends the whole process instead of stepping back.
	 */
	protected boolean onBackKeyClick()
	{
		finishAll();
		System.exit(0);
		return true;
	}
  
}
