/*
 * Shows an evaluation form where a parent enters a name and phone number, ticks concern, subject,
 * school-stage and tutoring-method boxes, and submits them through the shared request manager.
 * onLoadingView sets the layout, and onLoadedView then finds the views, builds the checkbox lists
 * and creates mHandler, so a submit can only happen after both have run. onClick checks the input,
 * joins the labels of the ticked boxes into strings, and sends either the parent alone or the
 * parent with an evaluation. The request listeners only post status codes to mHandler, which shows
 * toasts and closes the screen on success. onCheckedChanged makes the three grade boxes behave as
 * a single choice.
 */
package com.wt.parent.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WReqTable;
import com.wt.parent.mobile.core.WTitleLayoutController;
import com.wt.parent.mobile.utils.VChineseStringUtil;
import com.wt.parent.model.WEvaluation;
import com.wt.parent.model.WParent;

import java.util.ArrayList;
import java.util.List;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;

// 综合评测

public class WEvaluationActivity extends AVActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
  private EditText mEditName, mEditPhone;
  private CheckBox mChkAttitude1, mChkAttitude2, mChkAttitude3, mChkAttitude4, mChkAttitude5, mChkAttitude6;
  private CheckBox mChkSubject1, mChkSubject2, mChkSubject3, mChkSubject4, mChkSubject5, mChkSubject6, mChkSubject7, mChkSubject8, mChkSubject9;
  private CheckBox mChkGrade1, mChkGrade2, mChkGrade3, mChkCoach1, mChkCoach2, mChkCoach3, mChkCoach4;
  private Button mBtnSubmit;
  private Handler mHandler;
  /**
   * Each list holds its boxes in the same order as the label array of its group, so box i of a
   * list is labelled by index i of that array; reordering one without the other sends the wrong
   * labels.
   */
  private List<CheckBox> mAttitudeList, mSubjectList, mGradeList, mCoachList;
  /**
   * Labels sent to the server for each ticked box, in the order set by the matching list.
   */
  private static final String[] STRS_ATTITUDE = new String[] { "过分偏科", "基础薄弱", "贪玩厌学", "自律性差", "比较叛逆", "全优拔高" };
  private static final String[] STRS_SUBJECT = new String[] { "语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治" };
  private static final String[] STRS_GRADE = new String[] { "小学", "初中", "高中" };
  private static final String[] STRS_COACH = new String[] { "辅导书自学", "补习班学习", "家教辅导", "不知道什么方法好" };
	
  @Override
  protected void onLoadingView() {
    super.onLoadingView();
    // The layout must be set here because onLoadedView looks up every view by id right after.
    setContentView(R.layout.evaluation);
  }
  
  @Override
  protected void onLoadedView() {
	  super.onLoadedView();
	  WTitleLayoutController.initTitle(this, "综合评测", true);
	  mBtnSubmit = (Button) findViewById(R.id.btn_submit);
	  mChkAttitude1 = (CheckBox) findViewById(R.id.chk_attitude1);
	  mChkAttitude2 = (CheckBox) findViewById(R.id.chk_attitude2);
	  mChkAttitude3 = (CheckBox) findViewById(R.id.chk_attitude3);
	  mChkAttitude4 = (CheckBox) findViewById(R.id.chk_attitude4);
	  mChkAttitude5 = (CheckBox) findViewById(R.id.chk_attitude5);
	  mChkAttitude6 = (CheckBox) findViewById(R.id.chk_attitude6);
	  mChkSubject1 = (CheckBox) findViewById(R.id.chk_subject1);
	  mChkSubject2 = (CheckBox) findViewById(R.id.chk_subject2);
	  mChkSubject3 = (CheckBox) findViewById(R.id.chk_subject3);
	  mChkSubject4 = (CheckBox) findViewById(R.id.chk_subject4);
	  mChkSubject5 = (CheckBox) findViewById(R.id.chk_subject5);
	  mChkSubject6 = (CheckBox) findViewById(R.id.chk_subject6);
	  mChkSubject7 = (CheckBox) findViewById(R.id.chk_subject7);
	  mChkSubject8 = (CheckBox) findViewById(R.id.chk_subject8);
	  mChkSubject9 = (CheckBox) findViewById(R.id.chk_subject9);
	  mChkGrade1 = (CheckBox) findViewById(R.id.chk_grade1);
	  mChkGrade2 = (CheckBox) findViewById(R.id.chk_grade2);
	  mChkGrade3 = (CheckBox) findViewById(R.id.chk_grade3);
	  mChkCoach1 = (CheckBox) findViewById(R.id.chk_coach1);
	  mChkCoach2 = (CheckBox) findViewById(R.id.chk_coach2);
	  mChkCoach3 = (CheckBox) findViewById(R.id.chk_coach3);
	  mChkCoach4 = (CheckBox) findViewById(R.id.chk_coach4);
	  mEditName = (EditText) findViewById(R.id.edit_name);
	  mEditPhone = (EditText) findViewById(R.id.edit_phone);
	  // The filters only cap typing at 5 and 11 characters; onClick still checks that the phone
	  // has exactly 11, since shorter input passes the filter.
	  mEditName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
	  mEditPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
	  mBtnSubmit.setOnClickListener(this);
	  // Only the grade boxes get this listener, so only that group is limited to one choice, while
	  // the other groups allow many ticks.
	  mChkGrade1.setOnCheckedChangeListener(this);
	  mChkGrade2.setOnCheckedChangeListener(this);
	  mChkGrade3.setOnCheckedChangeListener(this);
	  mAttitudeList = new ArrayList<CheckBox>();
	  mSubjectList = new ArrayList<CheckBox>();
	  mGradeList = new ArrayList<CheckBox>();
	  mCoachList = new ArrayList<CheckBox>();
	  mAttitudeList.add(mChkAttitude1);
	  mAttitudeList.add(mChkAttitude2);
	  mAttitudeList.add(mChkAttitude3);
	  mAttitudeList.add(mChkAttitude4);
	  mAttitudeList.add(mChkAttitude5);
	  mAttitudeList.add(mChkAttitude6);
	  mSubjectList.add(mChkSubject1);
	  mSubjectList.add(mChkSubject2);
	  mSubjectList.add(mChkSubject3);
	  mSubjectList.add(mChkSubject4);
	  mSubjectList.add(mChkSubject5);
	  mSubjectList.add(mChkSubject6);
	  mSubjectList.add(mChkSubject7);
	  mSubjectList.add(mChkSubject8);
	  mSubjectList.add(mChkSubject9);
	  mGradeList.add(mChkGrade1);
	  mGradeList.add(mChkGrade2);
	  mGradeList.add(mChkGrade3);
	  mCoachList.add(mChkCoach1);
	  mCoachList.add(mChkCoach2);
	  mCoachList.add(mChkCoach3);
	  mCoachList.add(mChkCoach4);
	  // The request callbacks report through this handler; SUBMIT_SUC also closes the screen. Other
	  // codes are ignored.
	  mHandler = new Handler() {
		  public void handleMessage(Message msg) {
	    	  switch (msg.what) {
	    	  case WReqTable.SUBMIT_STA:
	    	    Toast.makeText(getApplicationContext(), "正在提交", Toast.LENGTH_SHORT).show();
	    	    break;
	    	  case WReqTable.SUBMIT_SUC:
		    	Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
		    	finish();
		    	break;
	    	  case WReqTable.SUBMIT_FAIL:
	    	    Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
	    	    break;
	    	  }
	    	  // Codes other than the three cases still reach the base handler and do nothing here.
	    	  super.handleMessage(msg);
	      }
	    };
  }
  
  @Override
  public void onClick(View v) {
	  if (v == mBtnSubmit) {
		  // Checks run in a fixed order, empty fields first, then the name, then the phone length,
		  // and each failure shows one toast and stops without sending anything.
		  if (!mEditName.getText().toString().equals("") && !mEditPhone.getText().toString().equals("")) {
		  	if (VChineseStringUtil.checkNameChinese(mEditName.getText().toString())) {
		  		// For example, a 10-digit phone gives the 11-digit toast, and only a full
		  		// 11-character entry goes on to build the request.
		  		if (mEditPhone.getText().toString().length() != 11) {
		  			Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
		  		}
			    else {
		  			WEvaluation evaluation = new WEvaluation();
		  	        String attitude = "", subject = "", grade = "", coach = "";
		  	        int i = 0;
	  	            // Each ticked box adds its label and a comma, so ticking the first and third
	  	            // concern boxes gives STRS_ATTITUDE[0] + "," + STRS_ATTITUDE[2] + ",",
	  	            // trailing comma included; nothing ticked leaves the string empty.
	  	            for (i = 0; i < mAttitudeList.size(); ++i) {
	  	        	    if (mAttitudeList.get(i).isChecked())
	  	        	      attitude += STRS_ATTITUDE[i] + ",";
	  	            }
	  	            for (i = 0; i < mSubjectList.size(); ++i) {
	  	        	    if (mSubjectList.get(i).isChecked())
	  	        		  subject += STRS_SUBJECT[i] + ",";
	  	            }
	  	            // Grade labels get no separator because onCheckedChanged allows at most one
	  	            // grade box to be ticked, so grade is one label or empty.
	  	            for (i = 0; i < mGradeList.size(); ++i) {
	  	        	    if (mGradeList.get(i).isChecked())
	  	        		  grade += STRS_GRADE[i];
	  	            }
	  	            for (i = 0; i < mCoachList.size(); ++i) {
	  	        	    if (mCoachList.get(i).isChecked())
	  	        		  coach += STRS_COACH[i] + ",";
	  	            }
	  	            WParent parent = new WParent();
	  	            parent.setName(mEditName.getText().toString());
	  	            parent.setPhone(mEditPhone.getText().toString());
	  	            parent.setChannel("7");
	  	            // With every group empty, the parent is sent without an evaluation object;
	  	            // otherwise the evaluation goes along.
	  	            if (attitude.equals("") && subject.equals("") && grade.equals("") && coach.equals("")) {
	  	        	  MobclickAgent.onEvent(getContext(), "评测页面-无评测内容提交");
	  	        	  WGlobal.getRequestManager().addParent(parent, new AVReqTaskListener() {

	  	  	    		@Override
	  	  	    	    protected void taskFailed(int id, String errorCode, VReqResultContext reqContext) {
	  	  	    	      mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
	  	  	    	    }

	  	  	    	    @Override
	  	  	    	    protected void taskSucceed(VReqResultContext reqContext) {
	  	  	    		  System.out.println("无测评");
	  	  	    	      mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
	  	  	    	    }

	  	  	    	    @Override
	  	  	    	    public void taskStarted() {
	  	  	    	      mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
	  	  	    	    }
	  	  	    	  
	  	            });
	  	          }
	  	          else {
	  	        	  MobclickAgent.onEvent(getContext(), "评测页面-有评测内容提交");
	  	        	  // Only groups with at least one tick are set, so fields for empty groups
	  	        	  // keep whatever the new WEvaluation starts with.
	  	        	  if (!attitude.equals(""))
		  	        	  evaluation.setAttitude(attitude);
		  	          if (!subject.equals(""))
		  	        	  evaluation.setSubject(subject);
		  	          if (!grade.equals(""))
		  	        	  evaluation.setGrade(grade);
		  	          if (!coach.equals(""))
		  	        	  evaluation.setCoachType(coach);
	  	        	  // Both listeners do the same work and only post codes, so the toasts and
	  	        	  // finish() run on the thread that created mHandler, not in the request
	  	        	  // callback.
	  	        	  WGlobal.getRequestManager().addParent(parent, evaluation, new AVReqTaskListener() {

	  	      	    		@Override
	  	      	    	    protected void taskFailed(int id, String errorCode, VReqResultContext reqContext) {
	  	      	    	      mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
	  	      	    	    }

	  	      	    	    @Override
	  	      	    	    protected void taskSucceed(VReqResultContext reqContext) {
	  	      	    	      System.out.println("有测评");
	  	      	    	      mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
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
			  	Toast.makeText(this, "请输入汉字", Toast.LENGTH_SHORT).show();
		    }
		  }
		  else
			Toast.makeText(this, "请输入您的名字和电话", Toast.LENGTH_SHORT).show();
	  }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	  // Ticking one grade box clears the other two; the setChecked(false) calls call back into
	  // this method with isChecked false, which matches no branch. Unticking the chosen box leaves
	  // no grade ticked, which yields an empty grade string.
	  if (buttonView == mChkGrade1 && isChecked) {
		  System.out.println("选中1");
		  mChkGrade1.setChecked(true);
		  mChkGrade2.setChecked(false);
		  mChkGrade3.setChecked(false);
	  }
	  else if (buttonView == mChkGrade2 && isChecked) {
		  System.out.println("选中2");
		  mChkGrade1.setChecked(false);
		  mChkGrade2.setChecked(true);
		  mChkGrade3.setChecked(false);
	  }
	  else if (buttonView == mChkGrade3 && isChecked) {
		  System.out.println("选中3");
		  mChkGrade1.setChecked(false);
		  mChkGrade2.setChecked(false);
		  mChkGrade3.setChecked(true);
	  }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	// When the app is not running, interruptOnCreate is called first, and the state is checked
  	// again afterwards so the activity finishes if the app is still not running.
  	if (!WGlobal.isAppRunning()) {
  		interruptOnCreate();
  	}
  	if (!WGlobal.isAppRunning()) {
  		finish();
  	}
  }
  
  @Override
  public void onResume() {  
      super.onResume();   
      // The analytics resume and pause calls are paired with the activity's own lifecycle so that
      // session time is measured while the screen is visible.
      MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {  
      super.onPause();
      MobclickAgent.onPause(this);
  }
  
}
