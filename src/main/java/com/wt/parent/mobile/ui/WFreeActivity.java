/*
 * A free-booking screen where a parent enters a name and phone, can pick a grade and a subject
 * from two pop-up menus, and submits a parent record through the global request manager. When a
 * grade or subject is picked, a demand is sent along with the record. Other tiles open an order
 * dialog or a call dialog, or start the message or recommend screens. Request listeners and the
 * order dialog report back only by sending message codes to mHandler. mHandler shows toasts and,
 * after a successful form submit, resets the form to its placeholder state.
 */
package com.wt.parent.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WPopMenu;
import com.wt.parent.mobile.core.WReqTable;
import com.wt.parent.mobile.dialogs.WCallDialog;
import com.wt.parent.mobile.dialogs.WOrderDialog;
import com.wt.parent.mobile.utils.VChineseStringUtil;
import com.wt.parent.model.WDemand;
import com.wt.parent.model.WParent;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVVirtualActivity;

public class WFreeActivity extends AVVirtualActivity {
	private RelativeLayout mLayAppointment;
	private RelativeLayout mLayConsultation;
	private RelativeLayout mLayMessage;
	private RelativeLayout mLayRecommend;
	private EditText mEdtName;
	private EditText mEdtPhone;
	private Button mBtnGrade;
	private Button mBtnSubject;
	private Button mBtnSubmit;
	private WPopMenu mPopGrade;
	private WPopMenu mPopSubject;
	private WOrderDialog mOrderDialog;
	private Handler mHandler;
	private String[] mGradeArray;
	private String[] mSubjectArray;
	/**
	 * An empty string means nothing has been picked yet. The submit handler branches on this, and
	 * SUBMIT_DEMAND_SUC sets both back to empty.
	 */
	private String mCurGrade = "";
	private String mCurSubject = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The app-running check comes before super.onCreate, so interruptOnCreate is called ahead
		// of the base class's own creation steps.
		if(!WGlobal.isAppRunning()) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.free);
	}

	@Override
	protected void onLoadedView() {
		mLayAppointment = (RelativeLayout) findViewById(R.id.lay_appointment);
		mLayConsultation = (RelativeLayout) findViewById(R.id.lay_consultation);
		mLayMessage = (RelativeLayout) findViewById(R.id.lay_message);
		mLayRecommend = (RelativeLayout) findViewById(R.id.lay_recommend);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtPhone = (EditText) findViewById(R.id.edt_phone);
		mBtnGrade = (Button) findViewById(R.id.btn_grade);
		mBtnSubject = (Button) findViewById(R.id.btn_subject);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		// The phone filter caps input at 11 characters, the same length the submit check demands.
		// So a phone number can only be too short, never too long.
		mEdtName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		mEdtPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// Kept as fields because the menu item handlers index them by click position. The menus
		// are filled from these same arrays, so menu position i always matches array entry i.
		mGradeArray = getResources().getStringArray(R.array.grade_item);
		mSubjectArray = getResources().getStringArray(R.array.subject_item);
		mPopGrade = new WPopMenu(getContext());
		mPopSubject = new WPopMenu(getContext());
		mPopGrade.addItems(mGradeArray);
		mPopSubject.addItems(mSubjectArray);
		// Listeners are wired before mHandler is assigned. This works because they read mHandler
		// only when clicked, after onLoadedView has returned.
		onBtnClick();
		// A Handler built with no Looper argument binds to the thread running onLoadedView.
		// Request callbacks therefore post codes here, and the toasts and view updates run on that
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// SUBMIT_SUC comes from the order dialog, SUBMIT_DEMAND_SUC from this form
				switch(msg.what) {
					case WReqTable.SUBMIT_STA:
						Toast.makeText(getContext(), "正在提交", Toast.LENGTH_SHORT).show();
						break;
						
					case WReqTable.SUBMIT_SUC:
						Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
						// mOrderDialog is only set by the appointment click. A SUBMIT_SUC message
						// therefore assumes that dialog was opened at least once.
						mOrderDialog.close();
						break;
						
					case WReqTable.SUBMIT_FAIL:
						Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
						break;
						
					// Sent when either addParent request succeeds. It resets the form fields and the
					// chosen grade and subject, and restores the placeholder text and color on both
					// buttons.
					case WReqTable.SUBMIT_DEMAND_SUC:
						Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
						mEdtPhone.setText("");
						mEdtName.setText("");
						mBtnGrade.setText("辅导年级");
						mBtnGrade.setTextColor(getResources().getColor(R.color.info_color));
						mBtnSubject.setText("辅导科目");
						mBtnSubject.setTextColor(getResources().getColor(R.color.info_color));
						mCurGrade = "";
						mCurSubject = "";
						break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	private void onBtnClick() {
		mLayAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "免费预约-预约教师");
				// A new dialog is built on every click and replaces the field. SUBMIT_SUC
				// therefore closes the most recently opened one.
				mOrderDialog = new WOrderDialog(getContext(), mHandler, "4");
				showDialog(mOrderDialog);
			}
		});
		
		mLayConsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "免费预约-快速咨询");
				WCallDialog dialog = new WCallDialog();
				showDialog(dialog);
			}
		});
		
		mLayMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "免费预约-家长留言");
				startActivity(WMessageActivity.class);
			}
		});
		
		mLayRecommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getContext(), "免费预约-应用推荐");
				startActivity(WRecommendActivity.class);
			}
		});
		
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("年级：" + mCurGrade + " 科目：" + mCurSubject);
				// Checks run in order: both fields non-empty, then the name passes
				// checkNameChinese, then the phone has exactly 11 characters. The first failing
				// check shows its toast and nothing is sent. For example, a valid name with phone
				// "1380013" (7 digits) gets the 11-digit toast.
				if(!mEdtName.getText().toString().equals("") && !mEdtPhone.getText().toString().equals("")) {
					if(VChineseStringUtil.checkNameChinese(mEdtName.getText().toString())) {
						if(mEdtPhone.getText().toString().length() != 11) {
							Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_SHORT).show();
						}
						else {
							final WParent parent = new WParent();
							parent.setName(mEdtName.getText().toString());
							parent.setPhone(mEdtPhone.getText().toString());
							parent.setChannel("6");
							
							// With neither field picked, addParent is called without a demand.
							// Otherwise the WDemand carries only the fields that were picked. For
							// example, picking a grade but no subject gives a demand with a grade
							// only.
							if(mCurSubject.equals("") && mCurGrade.equals("")) {
								MobclickAgent.onEvent(getContext(), "免费预约-无需求提交");
								// Both addParent variants map the same events to the same codes:
								// start to SUBMIT_STA, success to SUBMIT_DEMAND_SUC, failure to
								// SUBMIT_FAIL. The failure code and message are not passed on.
								WGlobal.getRequestManager().addParent(parent, new AVReqTaskListener() {
									@Override
									protected void taskSucceed(VReqResultContext resultContext) {
										mHandler.sendEmptyMessage(WReqTable.SUBMIT_DEMAND_SUC);
									}
									
									@Override
									protected void taskFailed(int resultCode, String resultMessage, VReqResultContext resultContext) {
										mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
									}
									
									@Override
									public void taskStarted() {
										mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
									}
								});
							}
							
							else {
								MobclickAgent.onEvent(getContext(), "免费预约-有需求提交");
								final WDemand demand = new WDemand();
								
								if(!mCurGrade.equals("")) {
									demand.setGrade(mCurGrade);
								}
								
								if(!mCurSubject.equals("")) {
									demand.setSubject(mCurSubject);
								}
								
								WGlobal.getRequestManager().addParent(parent, demand, new AVReqTaskListener() {
									@Override
									protected void taskSucceed(VReqResultContext resultContext) {
										mHandler.sendEmptyMessage(WReqTable.SUBMIT_DEMAND_SUC);
									}
									
									@Override
									protected void taskFailed(int resultCode, String resultMessage, VReqResultContext resultContext) {
										mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
									}
									
									@Override
									public void taskStarted() {
										mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
									}
								});								
							}
						}
					}
					else {
						Toast.makeText(getContext(), "请输入汉字", Toast.LENGTH_SHORT).show();
					}
				}
				else {
					Toast.makeText(getContext(), "请输入您的名字和电话", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		mBtnGrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopGrade.showAsDropDown(v);
			}
		});
		
		mPopGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The text color switches from the info_color placeholder to txt, which marks a
				// real choice. mCurGrade is read back from the button, so it equals the picked
				// array entry.
				mBtnGrade.setText(mGradeArray[position]);
				mBtnGrade.setTextColor(getResources().getColor(R.color.txt));
				mCurGrade = mBtnGrade.getText().toString();
				mPopGrade.dismiss();
			}
		});
		
		mBtnSubject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopSubject.showAsDropDown(v);
			}
		});
		
		mPopSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This mirrors the grade handler: the position indexes mSubjectArray, and the
				// stored value comes from the button text.
				mBtnSubject.setText(mSubjectArray[position]);
				mBtnSubject.setTextColor(getResources().getColor(R.color.txt));
				mCurSubject = mBtnSubject.getText().toString();
				mPopSubject.dismiss();
			}
		});
	}
}
