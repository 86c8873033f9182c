/*
 * Booking form dialog: the user enters a name and an 11-character mobile number, and a valid entry
 * is sent as a WParent to the shared WRequestManager through addParent. onLoadedView wires the
 * buttons and surrounding view to onClick and installs length filters of 5 and 11. The request
 * callbacks report progress only by posting WReqTable codes to the caller's Handler, so closing
 * the dialog after success is left to that Handler, as WDetailActivity does.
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

/**
 * Same form as WGiftDialog, except the channel comes from the caller and success is sent as
 * SUBMIT_SUC, not SUBMIT_GIFT_SUC.
 */
public class WOrderDialog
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
	 * Stored unchanged and sent as the WParent channel, letting each screen tag its submissions;
	 * WDetailActivity passes "8".
	 */
	private String mType;
	
	public WOrderDialog(Context context , Handler handler , String type)
	{
		this.mContext = context;
		this.mHandler = handler;
		this.mType = type;
	}
	
	protected void onLoadingView()
	{
		super.onLoadingView();
		setContentView(R.layout.dialog_order);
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
		      // Validation stops at the first failure and shows one toast: empty name or phone, a
		      // name rejected by checkNameChinese, then a phone not exactly 11 long. Since
		      // LengthFilter(11) blocks longer input, only shorter numbers reach that last toast.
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
		        MobclickAgent.onEvent(getContext(), "预约提交");
		    	WParent mParent = new WParent();
		        mParent.setName(mEditName.getText().toString());
		        mParent.setPhone(mEditPhone.getText().toString());
		        mParent.setChannel(mType);

		        // Nothing guards against a second tap while a request is in flight, so each valid
		        // click issues another addParent call.
		        WGlobal.getRequestManager().addParent(mParent, new AVReqTaskListener()
		        {
		          protected void taskSucceed(VReqResultContext context)
		          {
		            mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);//发送成功
		          }

		          protected void taskFailed(int errorCode, String message, VReqResultContext context)
		          {
		            mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);//发送失败
		          }

		          // Posts SUBMIT_STA when the request manager reports that the request has begun.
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
