/*
 * A home screen that scales three bundled images into its image views and colors two phrases in
 * its intro text. It wires four controls: two open an order dialog with different arguments, one
 * opens a gift dialog and one opens a call dialog. The dialogs report through message codes sent
 * to mHandler. mHandler shows a toast and, on a success code, closes the dialog that sent it.
 */
package com.wt.parent.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.wt.parent.mobile.dialogs.WGiftDialog;
import com.wt.parent.mobile.dialogs.WOrderDialog;
import com.wt.parent.mobile.utils.WPictureFitXYUtils;

import org.prilarex.mobile.ui.AVVirtualActivity;

public class WHomePageActivity extends AVVirtualActivity {
	private TextView mTxtIndexInfo1;
	private Button mBtnJoin;
	private TextView mTxtPackage;
	private Button mBtnConsultation;
	private Button mBtnAppointment;
	/**
	 * The join and appointment buttons share this field, and each click replaces it.
	 */
	private WOrderDialog mOrderDialog;
	private WGiftDialog mGiftDialog;
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(!WGlobal.isAppRunning()) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.home_page);
	}

	@Override
	protected void onLoadedView() {
		ImageView mImgTop = (ImageView) findViewById(R.id.img_top);
		ImageView mImgLeft = (ImageView) findViewById(R.id.img_left);
		ImageView mImgRight = (ImageView) findViewById(R.id.img_right);
		mTxtIndexInfo1 = (TextView) findViewById(R.id.txt_index_info1);
		mBtnJoin = (Button) findViewById(R.id.btn_join);
		mTxtPackage = (TextView) findViewById(R.id.txt_package);
		mBtnConsultation = (Button) findViewById(R.id.btn_consultation);
		mBtnAppointment = (Button) findViewById(R.id.btn_appointment);
		
		// Each resource is decoded, then passed to scaleImg: false for the top image, true for the
		// two side images.
		Bitmap mBitmapTop = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_top);
		Bitmap mBitmapLeft = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_info1);
		Bitmap mBitmapRight = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_info2);
		
		Bitmap newBitmapTop = new WPictureFitXYUtils().scaleImg(getContext(), mBitmapTop, false);
		Bitmap newBitmapLeft = new WPictureFitXYUtils().scaleImg(getContext(), mBitmapLeft, true);
		Bitmap newBitmapRight = new WPictureFitXYUtils().scaleImg(getContext(), mBitmapRight, true);
		
		mImgTop.setImageBitmap(newBitmapTop);
		mImgLeft.setImageBitmap(newBitmapLeft);
		mImgRight.setImageBitmap(newBitmapRight);
		onBtnClick();
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// SUBMIT_SUC comes from an order dialog, SUBMIT_GIFT_SUC from the gift dialog
				switch(msg.what) {
					case WReqTable.SUBMIT_STA:
						Toast.makeText(getContext(), "正在提交", Toast.LENGTH_SHORT).show();
						break;
					
					case WReqTable.SUBMIT_SUC:
						Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
						// Closes whichever order dialog was opened last, from either join or
						// appointment.
						mOrderDialog.close();
						break;
						
					case WReqTable.SUBMIT_FAIL:
						Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
						break;
						
					case WReqTable.SUBMIT_GIFT_SUC:
						Toast.makeText(getContext(), "恭喜您，已成功领取礼包，工作人员会尽快与您联系！", Toast.LENGTH_SHORT).show();
						// mGiftDialog is only assigned by the package click. A SUBMIT_GIFT_SUC
						// message assumes the gift dialog exists.
						mGiftDialog.close();
						break;
				}
				super.handleMessage(msg);
			}
		};
		
		// Both phrases must appear verbatim in the layout text. Each span runs from indexOf to
		// indexOf plus the phrase length. For example, if the first phrase starts at index 0, its
		// 10 characters get a span from 0 to 10.
		String text = mTxtIndexInfo1.getText().toString();
		String temp1 = "1000多名优秀名师";
		String temp2 = "100000名学生";
		int bstart = text.indexOf(temp1);
		int bend = bstart + temp1.length();
		int fstart = text.indexOf(temp2);
		int fend = fstart + temp2.length();
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes the color, while text
		// inserted at its start does not.
		style.setSpan(new ForegroundColorSpan(Color.rgb(252, 110, 81)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.rgb(79, 193, 233)), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTxtIndexInfo1.setText(style);
	}
	
	private void onBtnClick() {
		mBtnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "首页-立即加入");
				// The join button passes "1" to the order dialog, and the appointment button
				// passes "3". Both dialogs report to the same mHandler.
				mOrderDialog = new WOrderDialog(getContext(), mHandler, "1");
				showDialog(mOrderDialog);
			}
		});
		
		mTxtPackage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "首页-领取礼包");
				// This sets mGiftDialog, which the SUBMIT_GIFT_SUC case closes. A new gift dialog
				// is built on each tap.
				mGiftDialog = new WGiftDialog(getContext(), mHandler);
				showDialog(mGiftDialog);
			}
		});
		
		mBtnConsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "首页-立即咨询");
				WCallDialog dialog = new WCallDialog();
				showDialog(dialog);
			}
		});
		
		mBtnAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "首页-立即预约");
				mOrderDialog = new WOrderDialog(getContext(), mHandler, "3");
				showDialog(mOrderDialog);
			}
		});
	}
}
