/*
 * Form dialog that collects a parent's name and mobile number and submits them as a WParent
 * through the shared request manager. onLoadingView sets the layout; onLoadedView then finds the
 * widgets, routes clicks to onClick and caps the name at 5 and the phone at 11 characters.
 * Submitting never closes the dialog itself: the request's started, succeeded and failed callbacks
 * only post WReqTable codes to the Handler given at construction, and the owner of that Handler
 * decides what to do.
 */
package com.wt.parent.mobile.dialogs;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WReqTable;
import com.wt.parent.mobile.utils.VChineseStringUtil;
import com.wt.parent.model.WParent;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVDialog;

public class WGiftDialog
	extends AVDialog
	implements View.OnClickListener
{
	private Button mBtnSubmit;
	private Button mBtnCancel;
	private EditText mEditName;
	private EditText mEditPhone;
	private View mViewOther;
	private Context mContext;
	private Handler mHandler;
	
	/**
	 * The handler receives every progress and result code, so it must be non-null before the first
	 * valid submit.
	 */
	public WGiftDialog(Context context , Handler handler)
	{
		this.mContext = context;
		this.mHandler = handler;
	}
	
	protected void onLoadingView()
	{
		super.onLoadingView();
		setContentView(R.layout.dialog_gift);
	}
	
	protected void onLoadedView()
	{
		super.onLoadedView();
		mBtnSubmit = ((Button)findViewById(R.id.btn_submit));
		mBtnCancel = ((Button)findViewById(R.id.btn_cancel));
		mViewOther = findViewById(R.id.view_other);
		mEditName = (EditText)findViewById(R.id.edit_name);
		mEditPhone = (EditText)findViewById(R.id.edit_phone);
		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mViewOther.setOnClickListener(this);
		mEditName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		mEditPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
	}

	public void onClick(View v)
	{
		if (v == mBtnSubmit)
		{
		      // Checks run in order and stop at the first failure: both fields filled, a name that
		      // passes checkNameChinese, then exactly 11 phone characters. Because the filter
		      // already caps input at 11, the last check only rejects shorter numbers, such as one
		      // of 10 characters.
		      if (mEditName.getText().toString().equals("") || mEditPhone.getText().toString().equals(""))
		      {
		    	Toast.makeText(mContext, "请输入您的名字和电话", Toast.LENGTH_SHORT).show();
		      }
		      else if (!VChineseStringUtil.checkNameChinese(mEditName.getText().toString()))
		      {
		    	Toast.makeText(mContext, "请输入汉字", Toast.LENGTH_SHORT).show();
		      }
		      else if (mEditPhone.getText().toString().length() != 11)
		      {
				Toast.makeText(this.mContext, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
		      }
		      else
		      {
		    	MobclickAgent.onEvent(getContext(), "领取礼包");
		        WParent mParent = new WParent();
		        mParent.setName(mEditName.getText().toString());
		        mParent.setPhone(mEditPhone.getText().toString());
		        // Channel is fixed at "2" for this form.
		        mParent.setChannel("2");

		        // Each click that passes validation starts a new request, so repeated taps send
		        // repeated submissions.
		        WGlobal.getRequestManager().addParent(mParent, new AVReqTaskListener()
		        {
		          protected void taskSucceed(VReqResultContext context)
		          {
		            mHandler.sendEmptyMessage(WReqTable.SUBMIT_GIFT_SUC);//发送成功
		          }

		          protected void taskFailed(int errorCode, String message, VReqResultContext context)
		          {
		            mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);//发送失败
		          }

		          public void taskStarted()
		          {
		            mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);//正在提交
		          }
		        });
		      }
			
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
