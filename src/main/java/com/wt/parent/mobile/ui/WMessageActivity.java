/*
 * Collects a parent's name, phone number and optional message, checks them when the submit button
 * is tapped, and sends them through the global request manager. onLoadedView binds the three
 * fields, caps their lengths and creates a Handler. onClick builds a WParent and calls one of two
 * addParent overloads, chosen by whether the message field is empty. Both request listeners report
 * start, success and failure by posting WReqTable codes to that Handler, which shows a toast for
 * each and finishes the activity on success. The listeners use mHandler, so onLoadedView must have
 * run before any click.
 */
package com.wt.parent.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WReqTable;
import com.wt.parent.mobile.core.WTitleLayoutController;
import com.wt.parent.mobile.utils.VChineseStringUtil;
import com.wt.parent.model.WMessage;
import com.wt.parent.model.WParent;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;

public class WMessageActivity extends AVActivity implements View.OnClickListener{
	private EditText mEditContent;
	private EditText mEditName;
	private EditText mEditPhone;
	private Button mBtnSubmit;
	/**
	 * Turns the SUBMIT_STA, SUBMIT_SUC and SUBMIT_FAIL codes posted by the request listeners into
	 * toasts; assigned in onLoadedView.
	 */
	private Handler mHandler;
	
	@Override
    protected void onLoadingView() {
    	super.onLoadingView();
    	setContentView(R.layout.message);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The running flag is tested twice: once to call interruptOnCreate and again to finish the
		// activity, so both happen when the app is not running.
		if (WGlobal.isAppRunning() == false) {
			interruptOnCreate();
		}
		if (WGlobal.isAppRunning() == false) {
			finish();
		}
	}
    
    @Override
    protected void onLoadedView() {
    	super.onLoadedView();
    	WTitleLayoutController.initTitle(this, "家长留言", true);
    	mEditContent = (EditText) findViewById(R.id.edit_content);
    	mEditName = (EditText) findViewById(R.id.edit_name);
    	mEditPhone = (EditText) findViewById(R.id.edit_phone);
    	mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    	mBtnSubmit.setOnClickListener(this);
    	mEditContent.setFilters(new InputFilter[]{
    		new InputFilter.LengthFilter(500)	
    	});
    	mEditName.setFilters(new InputFilter[]{
    		new InputFilter.LengthFilter(5)	
    	});
    	// The 11-character cap works with the check in onClick, which rejects any shorter number,
    	// so only exactly 11 characters pass; a 10-digit entry is stopped by that check.
    	mEditPhone.setFilters(new InputFilter[]{
    		new InputFilter.LengthFilter(11)	
    	});
    	// The no-argument constructor binds this Handler to the looper of the thread running
    	// onLoadedView, so the toasts and finish in handleMessage run there.
    	mHandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			switch (msg.what) {
				case WReqTable.SUBMIT_SUC:
					Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
					// Only success closes the form; a failure leaves the fields filled so the user
					// can submit again.
					finish();
					break;
				case WReqTable.SUBMIT_STA:
					Toast.makeText(getApplicationContext(), "正在提交", Toast.LENGTH_SHORT).show();
					break;
				case WReqTable.SUBMIT_FAIL:
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
    			super.handleMessage(msg);
    		}
    	};
    }

	@Override
	public void onClick(View v) {
		if (v == mBtnSubmit) {
			// Checks run in order: name and phone both non-empty, then the name passes
			// checkNameChinese, then the phone is exactly 11 characters; each failed step shows
			// its own toast and sends nothing. The message itself is not checked here.
			if (!mEditName.getText().toString().equals("")&&!mEditPhone.getText().toString().equals("")) {
				if (VChineseStringUtil.checkNameChinese(mEditName.getText().toString())) {
					if (mEditPhone.getText().toString().length()!=11) {
						Toast.makeText(this,"请输入11位手机号码", Toast.LENGTH_SHORT).show();
					}else {
						WParent parent = new WParent();
						parent.setName(mEditName.getText().toString());
						parent.setPhone(mEditPhone.getText().toString());
						parent.setChannel("5");
								// An empty message selects the addParent overload without a
								// WMessage and logs a separate analytics event, so the two cases
								// are counted apart.
								if (mEditContent.getText().toString().equals("")) {
									MobclickAgent.onEvent(getContext(), "家长留言-无留言提交");
									WGlobal.getRequestManager().addParent(parent, new AVReqTaskListener() {
										
										@Override
										public void taskStarted() {
											// Callbacks only post codes to mHandler and never
											// touch views, so all UI work happens on the handler's
											// thread.
											mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
										}
										
										@Override
										protected void taskSucceed(VReqResultContext context) {
											System.out.println("无留言");
											mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
										}
										
										@Override
										protected void taskFailed(int errorCode, String errorMessage,
												VReqResultContext context) {
											mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
										}
									});
								}else {
									MobclickAgent.onEvent(getContext(), "家长留言-有留言提交");
									// The content is wrapped in a WMessage and sent together with
									// the parent in one request.
									WMessage message = new WMessage();
									message.setContent(mEditContent.getText().toString());
									WGlobal.getRequestManager().addParent(parent, message, new AVReqTaskListener() {
										
										@Override
										public void taskStarted() {
											mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
										}
										
										@Override
										protected void taskSucceed(VReqResultContext context) {
											System.out.println("有留言");
											mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
										}
										
										@Override
										protected void taskFailed(int errorCode, String errorMessage,
												VReqResultContext context) {
											mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
										}
									});
								}
					} 
				}else {
					Toast.makeText(this, "请输入汉字", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, "请输入您的名字和电话", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics session covers the time this screen
		// is in front.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
