/*
 * Dialog offering a phone call. onLoadingView sets the layout, then onLoadedView finds the submit
 * and cancel buttons and the surrounding view and routes all three clicks to onClick. Submit
 * records an analytics event, starts an ACTION_CALL intent for a fixed tel: number and closes;
 * cancel or a tap on the surrounding view only closes.
 */
package com.wt.parent.mobile.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;

import org.prilarex.mobile.ui.AVDialog;

public class WCallDialog
	extends AVDialog
	implements View.OnClickListener
{
	private Button mBtnSubmit;
	private Button mBtnCancel;
	private View mViewOther;

	protected void onLoadingView()
	{
		super.onLoadingView();
		setContentView(R.layout.dialog_call);
	}

	protected void onLoadedView()
	{
		super.onLoadedView();
		mBtnSubmit = ((Button)findViewById(R.id.btn_submit));
		mBtnCancel = ((Button)findViewById(R.id.btn_cancel));
		mViewOther = findViewById(R.id.view_other);
		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mViewOther.setOnClickListener(this);
	}

	public void onClick(View v)
	{
		if (v == mBtnSubmit)
		{
			MobclickAgent.onEvent(getContext(), "拨打电话");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567")));//启动intent
			close();
		}
		else if (v == mBtnCancel)
		{
			close();
		}
		else if(v == mViewOther)
		{
			close();//点击其他关闭窗口
		}
	}
}
