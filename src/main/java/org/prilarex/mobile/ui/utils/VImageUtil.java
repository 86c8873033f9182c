/*
 * Image helpers built on BitmapFactory: getImageSize measures a file with a bounds-only decode,
 * and createBitmap decodes it downsampled toward a maximum width. scale combines both to write a
 * proportionally resized JPEG under a UUID name and describes that file with a VImageInfo.
 * writeToFile does the JPEG write and reports success as a boolean.
 */
package org.prilarex.mobile.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.utils.VUUIDUtil;

public class VImageUtil {

	/**
	 * Holds an image file's path and pixel size; the image itself is decoded only when createImage
	 * is called.
	 */
	public static class VImageInfo {
		private String mPath;
		private int mWidth;
		private int mHeight;

		public VImageInfo(String path, int width, int height) {
			mPath = path;
			mWidth = width;
			mHeight = height;
		}

		public String getPath() {
			return mPath;
		}

		public void setPath(String path) {
			this.mPath = path;
		}

		public int getWidth() {
			return mWidth;
		}

		public void setWidth(int width) {
			this.mWidth = width;
		}

		public int getHeight() {
			return mHeight;
		}

		public void setHeight(int height) {
			this.mHeight = height;
		}

		public Bitmap createImage() {
			return BitmapFactory.decodeFile(mPath);
		}

		public Bitmap createImage(int maxWidth) {
			return createBitmap(mPath, maxWidth);
		}
	}

	/**
	 * 删除图片
	 * 
	 * @param info
	 */
	public static void deleteImageInfo(VImageInfo info) {
		File file = new File(info.getPath());
		file.delete();
	}

	/**
	 * The sample size is the width divided by maxWidth, truncated; e.g. 3000 wide with maxWidth
	 * 800 gives 3, so the decode is about 1000 wide, still wider than maxWidth. An image narrower
	 * than maxWidth gives 0 and decodes at full size.
	 */
	public static Bitmap createBitmap(String path, int maxWidth) {
		VImageInfo info = getImageSize(path);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = (int) ((float) info.getWidth() / maxWidth);

		/*
		 * 解码原始图像，降低分辨率作为缩略图
		 */
		return BitmapFactory.decodeFile(path, opt);
	}

	/**
	 * 获取图片的尺寸
	 * 
	 * @param path
	 * @return VImageInfo，包含路径和宽高
	 */
	public static VImageInfo getImageSize(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options(); // Reading only the Image Infomation
		opt.inJustDecodeBounds = true;
		// outWidth and outHeight are filled without decoding any pixels.
		BitmapFactory.decodeFile(path, opt);
		return new VImageInfo(path, opt.outWidth, opt.outHeight);
	}

	/**
	 * 等比例缩放图片，返回缩放后的图片信息
	 * 
	 * @param path
	 *            ：原图文件路径
	 * @param tmpDir
	 *            ：存放文件的临时目录，生成的文件名称为uuid
	 * @param newWidth
	 *            ：新图片宽度
	 * @return 缩放后的图片信息，写文件失败时为null
	 */
	public static VImageInfo scale(String path, String tmpDir, int newWidth) {
		// 首先获取原始图片尺寸
		VImageInfo info = getImageSize(path);
		int w = info.getWidth(), h = info.getHeight();
		// The UUID is appended straight to tmpDir, so tmpDir must end with a separator.
		String tmpFilePath = tmpDir + VUUIDUtil.getUUID();
		// 将原图写成等比例的缩略图
		Bitmap tmpBitmap2;
		Bitmap tmpBitmap = info.createImage(newWidth);
		VImageInfo tmpInfo;
		// Only images wider than newWidth are resized; e.g. 3000x2000 to 800 gives a percent of
		// 0.2667 and a height of 533. Narrower images are written at their own size.
		if (w > newWidth) {
			float percent = (float) newWidth / w;
			int newHeight = (int) (h * percent);

			// 写最终缩放图片
			tmpBitmap2 = Bitmap.createScaledBitmap(tmpBitmap, newWidth, newHeight, false);
			if (tmpBitmap2 != tmpBitmap)
				tmpBitmap.recycle();
			// Quality 80; a failed write yields null, and the bitmap is recycled either way.
			boolean written = writeToFile(tmpBitmap2, tmpFilePath, Bitmap.CompressFormat.JPEG, 80);
			tmpBitmap2.recycle();

			tmpInfo = written ? new VImageInfo(tmpFilePath, newWidth, newHeight) : null;
		} else {
			boolean written = writeToFile(tmpBitmap, tmpFilePath, Bitmap.CompressFormat.JPEG, 80);
			tmpBitmap.recycle();
			tmpInfo = written ? new VImageInfo(tmpFilePath, w, h) : null;
		}

		return tmpInfo;
	}

	/**
	 * 写图片到文件
	 * 
	 * @param bitmap
	 * @param filePath
	 * @param format
	 * @param quality
	 * @return
	 */
	public static boolean writeToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
		FileOutputStream fos = null;
		try {
			File f = new File(filePath);
			// Returns false if the file cannot be created; any exception is logged and also
			// returns false, and the stream is closed in finally when it was opened.
			if (!f.exists()) {
				if (!f.createNewFile()) {
					return false;
				}
			}
			fos = new FileOutputStream(f);
			bitmap.compress(format, quality, fos);
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
