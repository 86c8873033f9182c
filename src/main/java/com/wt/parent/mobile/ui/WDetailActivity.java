/*
 * Detail page shown as one pager tab. onLoadedView scales the top image, wires three click targets
 * and colours one sentence of the description. The evaluation text opens WEvaluationActivity, the
 * consult button shows a WCallDialog, and the booking button opens a WOrderDialog bound to
 * mHandler. That handler turns the order dialog's WReqTable codes into toasts and closes the
 * dialog on success.
 */
package com.wt.parent.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WReqTable;
import com.wt.parent.mobile.dialogs.WCallDialog;
import com.wt.parent.mobile.dialogs.WOrderDialog;
import com.wt.parent.mobile.utils.WPictureFitXYUtils;

import org.prilarex.mobile.ui.AVVirtualActivity;

public class WDetailActivity extends AVVirtualActivity
{
	private ImageView mImgTop;
	private TextView mTxtEva;
	private TextView mTxtDetailInfo1;
	private Button mBtnConsultation;
	private Button mBtnAppointment;
	private WOrderDialog mOrderDialog;
	private Handler mHandler;

	/**
	 * The running-flag check comes before the base onCreate here, while WBaseActivity checks after
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (!WGlobal.isAppRunning())
			interruptOnCreate();
		super.onCreate(savedInstanceState);
	}

	protected void onLoadingView()
	{
		setContentView(R.layout.detail);
	}

	protected void onLoadedView()
	{
		mImgTop = (ImageView)findViewById(R.id.img_detail_top);
		mTxtEva = (TextView)findViewById(R.id.txt_detail_eva);
		mBtnConsultation = (Button)findViewById(R.id.btn_consultation);
		mBtnAppointment = (Button)findViewById(R.id.btn_appointment);
		mTxtDetailInfo1 = (TextView)this.findViewById(R.id.txt_detail_info1);
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_detail_top);
        Bitmap newBitmap = new WPictureFitXYUtils().scaleImg(getContext(), mBitmap, false);
        mImgTop.setImageBitmap(newBitmap);
        onBtnClick();
        // Created after the listeners are attached but before any click can be handled, so the
        // order dialog always receives a non-null handler.
        mHandler = new Handler()
        {
          public void handleMessage(Message msg)
          {
            switch (msg.what)
            {
              case WReqTable.SUBMIT_SUC:
                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                // mOrderDialog is the dialog most recently opened by the booking button, the only
                // holder of mHandler and so the only sender of these codes.
                mOrderDialog.close();
                break;
              case WReqTable.SUBMIT_FAIL:
                Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                break;
              case WReqTable.SUBMIT_STA:
                Toast.makeText(getContext(), "正在提交", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
          }
        };
        
        // Highlight the call-to-action sentence inside the detail text
        String str = mTxtDetailInfo1.getText().toString();
        String temp1 = "请立即咨询，给孩子一个通往未来的宽阔之路！";
        // temp1 is 21 characters long, so if it starts at index 40 of the text, the span covers 40
        // to 61. SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at the end of that range take
        // the colour, but not text inserted at its start.
        int bstart1 = str.indexOf(temp1);
        int bend1 = bstart1 + temp1.length();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(0xFFFC6E51), bstart1, bend1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxtDetailInfo1.setText(style);
	}
	
	private void onBtnClick()
	{
		mTxtEva.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(WDetailActivity.this.getContext(), "了解详情-立即评测");
				startActivity(WEvaluationActivity.class);
			}
		});
		
		mBtnConsultation.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(WDetailActivity.this.getContext(), "了解详情-立即咨询");
				WCallDialog mDialog = new WCallDialog();
				showDialog(mDialog);
			}
		});
		
		mBtnAppointment.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(getContext(), "了解详情-立即预约");
				// Each tap builds a fresh dialog with channel "8", replacing the reference that
				// mHandler closes on success.
				mOrderDialog = new WOrderDialog(getContext() , mHandler , "8");
				showDialog(mOrderDialog);
			}
		});
	}

}
