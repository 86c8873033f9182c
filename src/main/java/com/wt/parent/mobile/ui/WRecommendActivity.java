/*
 * Shows an app recommendation with a scaled background image and a button that downloads an APK to
 * external storage, then opens the system installer for it. onLoadedView decodes and scales the
 * background and wires up the button. onClick disables and greys the button, deletes any earlier
 * copy of the file and starts an xUtils HttpUtils download. Its callback restores the button in
 * both outcomes and, on success, fires an ACTION_VIEW intent for the saved file.
 */
package com.wt.parent.mobile.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobile.R;
import com.wt.parent.mobile.core.WGlobal;
import com.wt.parent.mobile.core.WTitleLayoutController;
import com.wt.parent.mobile.utils.WPictureFitXYUtils;

import java.io.File;

import org.prilarex.mobile.ui.AVActivity;

/*@effect:应用推荐
 * */
public class WRecommendActivity extends AVActivity implements View.OnClickListener{
	
	private ImageView mImgRecommendBg;
	private Button mBtnDownload;
	
    @Override
    protected void onLoadingView() {
    	super.onLoadingView();
    	setContentView(R.layout.recommend);
    }
    
    @Override
    protected void onLoadedView() {
    	super.onLoadedView();
    	mImgRecommendBg = (ImageView) findViewById(R.id.img_recommend_bg);
    	mBtnDownload = (Button) findViewById(R.id.btn_download);
    	WTitleLayoutController.initTitle(this, "应用推荐", true);
    	// The drawable is decoded to a bitmap and passed through WPictureFitXYUtils.scaleImg
    	// before display instead of being set on the view directly.
    	Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.img_recommend_bg);
    	WPictureFitXYUtils myscaleimg = new WPictureFitXYUtils();
    	img = myscaleimg.scaleImg(this, img, false);
    	mImgRecommendBg.setImageBitmap(img);
    	mBtnDownload.setOnClickListener(this);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (WGlobal.isAppRunning() == false) {
			interruptOnCreate();
		}
		if (WGlobal.isAppRunning() == false) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnDownload) {
			Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
			// Disabling the button keeps a second tap from starting a parallel download to the
			// same file; both callbacks enable it again.
			mBtnDownload.setClickable(false);
			mBtnDownload.setBackgroundColor(Color.LTGRAY);
			MobclickAgent.onEvent(getContext(), "应用推荐-应用下载");
			HttpUtils http = new HttpUtils();
			// The same path is built again in onSuccess to point the install intent at the
			// downloaded file.
			File file = new File(Environment.getExternalStorageDirectory()+"/ed09/mo.apk");
			// Any earlier copy is removed first, so the download writes a fresh file.
			if(file.exists()){
				System.out.println("删除文件");
				file.delete();
			}
			// The URL goes through WGlobal.getServerUrl first; the two true arguments are xUtils'
			// autoResume and autoRename flags.
			http.download(WGlobal.getServerUrl("http://203.0.113.10/app/mo.apk"), Environment.getExternalStorageDirectory()+"/ed09/mo.apk", true, true, new RequestCallBack<File>() {
				
				@Override
				public void onSuccess(ResponseInfo<File> fileinfo) {
					System.out.println("suc");
    				Toast.makeText(getApplicationContext(),"下载完成", Toast.LENGTH_SHORT).show(); 
                    mBtnDownload.setClickable(true);
					// Restores the enabled green that replaces the grey set when the download
					// began; the failure branch uses the same colour.
					mBtnDownload.setBackgroundColor(Color.argb(255, 140, 193, 82));
					Intent intent = new Intent(Intent.ACTION_VIEW); 
					// NEW_TASK lets the installer start in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					File file = new File(Environment.getExternalStorageDirectory()+"/ed09/mo.apk");
					// The package-archive MIME type makes the system hand the file to the package
					// installer.
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"); 
					startActivity(intent);
				}
				
				@Override
				public void onFailure(HttpException error, String message) {
					Toast.makeText(getApplicationContext(),"下载失败", Toast.LENGTH_SHORT).show();  
					mBtnDownload.setClickable(true);
					mBtnDownload.setBackgroundColor(Color.argb(255, 140, 193, 82));
					System.out.println("fail");
				}
			});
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
