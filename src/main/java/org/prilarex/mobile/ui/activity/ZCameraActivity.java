/*
 * Builds a full-screen preview with a shutter button in code, opens the camera in onResume and
 * releases it in onPause. The preview starts only once both the camera and the preview surface
 * exist, whichever comes last. A shutter tap takes one JPEG. onPictureTaken writes its bytes to
 * the SAVE_FILE transmit value, sets the result and finishes.
 */
package org.prilarex.mobile.ui.activity;

import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.base.VParamKey;

/**
 * A camera preview with a shutter; the JPEG taken is written to SAVE_FILE (RESULT_OK, or
 * RESULT_FIRST_USER when it cannot be written). Leaving without a picture gives RESULT_CANCELED.
 */
public class ZCameraActivity extends AVActivity implements SurfaceHolder.Callback, View.OnClickListener, Camera.PictureCallback {
	public static final VParamKey<File> SAVE_FILE = new VParamKey<File>(null);

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private Button mBtnShutter;

	@Override
	protected void onLoadingView() {
		FrameLayout layout = new FrameLayout(this);
		SurfaceView preview = new SurfaceView(this);
		layout.addView(preview);
		mBtnShutter = new Button(this);
		mBtnShutter.setText("拍照");
		layout.addView(mBtnShutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
		// Registered so that surfaceCreated hands over the holder the preview needs.
		preview.getHolder().addCallback(this);
	}

	@Override
	protected void onLoadedView() {
		mBtnShutter.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera = Camera.open();
		startPreview();
	}

	@Override
	protected void onPause() {
		mCamera.release();
		mCamera = null;
		super.onPause();
	}

	private void startPreview() {
		// Called from both onResume and surfaceCreated, so the preview waits for the later of the
		// two.
		if (mCamera == null || mHolder == null)
			return;
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later onResume does not start the preview on a surface that is gone.
		mHolder = null;
	}

	@Override
	public void onClick(View v) {
		// Disabled so a second tap cannot start another capture before this one finishes; only the
		// JPEG callback is given.
		mBtnShutter.setEnabled(false);
		mCamera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try {
			FileOutputStream out = new FileOutputStream(getTransmitData(SAVE_FILE));
			out.write(data);
			out.close();
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_FIRST_USER);
		}
		finish();
	}
}
