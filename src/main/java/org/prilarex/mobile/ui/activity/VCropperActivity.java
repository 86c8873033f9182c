/*
 * Decodes the input file named by the transmit data and shows the picture above a bar with cancel
 * and confirm buttons. On confirm it cuts a centred rectangle, either the whole picture or the
 * largest one with the asked aspect ratio. It writes that rectangle as JPEG at quality 90 to the
 * output file, sets the result and finishes. Cancel finishes with RESULT_CANCELED.
 */
package org.prilarex.mobile.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.utils.VImageUtil;
import org.prilarex.utils.base.VParamKey;

/**
 * Shows the input picture; confirm writes its crop to the output file as JPEG (RESULT_OK, or
 * RESULT_FIRST_USER when it cannot be written), cancel gives RESULT_CANCELED.
 */
public class VCropperActivity extends AVActivity implements View.OnClickListener {
	/**
	 * Transmit keys that the starting screen sets. Both files default to null, and the ratio is
	 * used only when KEY_KEEP_ASPECT_RATIO is true and both of its parts are positive.
	 */
	public static final VParamKey<File> KEY_INPUT_FILE = new VParamKey<File>(null);
	public static final VParamKey<File> KEY_OUTPUT_FILE = new VParamKey<File>(null);
	public static final VParamKey<Boolean> KEY_KEEP_ASPECT_RATIO = new VParamKey<Boolean>(false);
	public static final VParamKey<Integer> KEY_ASPECT_X = new VParamKey<Integer>(0);
	public static final VParamKey<Integer> KEY_ASPECT_Y = new VParamKey<Integer>(0);

	private Bitmap mBitmap;
	private Button mBtnConfirm;
	private Button mBtnCancel;

	@Override
	protected void onLoadingView() {
		mBitmap = BitmapFactory.decodeFile(getTransmitData(KEY_INPUT_FILE).getPath());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(mBitmap);
		// Height 0 with weight 1 lets the picture fill whatever space the button bar leaves.
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		mBtnCancel = new Button(this);
		mBtnCancel.setText("取消");
		mBtnConfirm = new Button(this);
		mBtnConfirm.setText("确定");
		bar.addView(mBtnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(mBtnConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(bar);
		setContentView(layout);
	}

	@Override
	protected void onLoadedView() {
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnConfirm) {
			int w = mBitmap.getWidth(), h = mBitmap.getHeight();
			int aspectX = getTransmitData(KEY_ASPECT_X), aspectY = getTransmitData(KEY_ASPECT_Y);
			// The largest centred area of ratio aspectX:aspectY, or the whole picture.
			if (getTransmitData(KEY_KEEP_ASPECT_RATIO) && aspectX > 0 && aspectY > 0) {
				// Compares w/h with aspectX/aspectY by cross-multiplying in long; a wider picture
				// loses width, a taller one loses height. For example, 4000x3000 at 1:1 gives 4000
				// > 3000, so w becomes 3000 and the crop below starts at x 500, y 0.
				if ((long) w * aspectY > (long) h * aspectX)
					w = h * aspectX / aspectY;
				else
					h = w * aspectY / aspectX;
			}
			Bitmap crop = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - w) / 2, (mBitmap.getHeight() - h) / 2, w, h);
			boolean written = VImageUtil.writeToFile(crop, getTransmitData(KEY_OUTPUT_FILE).getPath(), Bitmap.CompressFormat.JPEG, 90);
			setResult(written ? RESULT_OK : RESULT_FIRST_USER);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
