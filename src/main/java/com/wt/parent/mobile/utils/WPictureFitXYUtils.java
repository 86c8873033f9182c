/*
 * Scales a bitmap uniformly so its width matches the display width, or half the display width
 * minus 30 pixels when isSmall is true, and keeps the aspect ratio by using the same factor for
 * height.
 */
package com.wt.parent.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.WindowManager;

public class WPictureFitXYUtils {

	public Bitmap scaleImg(Context context, Bitmap bitmap, Boolean isSmall) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int newWidth = mWindowManager.getDefaultDisplay().getWidth();
		if (isSmall) {
			newWidth = newWidth / 2 - 30;
		}
		// For example, a 1080-wide display with isSmall true gives 510, so a 1020-wide bitmap gets
		// a factor of 0.5.
		float scaleWidth = ((float) newWidth) / width;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
	}
}
