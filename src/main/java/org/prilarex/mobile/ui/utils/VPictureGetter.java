/*
 * Gets a picture through one instance per request, built with its source type, listener, surface,
 * output file and width. getPicture launches the system camera or the gallery, and the host passes
 * its activity results to handleActivityResult. Both sources end with the image in the output
 * file: the camera writes there, and a picked image is copied there. handleOutputFile then writes
 * a scaled JPEG beside it and reports its VImageInfo.
 */
package org.prilarex.mobile.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.utils.VImageUtil.VImageInfo;
import org.prilarex.utils.file.VFileUtil;

/**
 * 获取图片——拍照或相册选择
 */
public class VPictureGetter {

	/**
	 * 从相机获取
	 */
	public final static int TYPE_CAMERA = 0;
	/**
	 * 从相册获取
	 */
	public final static int TYPE_PICK = 1;

	/**
	 * RequestCode值 - 拍照
	 */
	public final static int CODE_TAKE_PICTURE = 1;
	/**
	 * RequestCode值 - 相册选择
	 */
	public final static int CODE_PICK_PICTURE = 2;
	/**
	 * RequestCode值 - 图片裁切
	 */
	public final static int CODE_CROP_PICTURE = 3;

	/**
	 * 获取到图片后的处理接口
	 */
	public static interface IVGetPictureListener {
		/**
		 * 获取图片成功，
		 * 
		 * @param info：生成的缩略图信息
		 */
		void pictureGetterSucceed(VImageInfo info);

		/**
		 * 获取图片失败
		 * 
		 * @param msg
		 */
		void pictureGetterFailed(String msg);

		/**
		 * 操作取消
		 */
		void pictureGetterCancel();
	}

	/**
	 * Set once in the constructor; the output file serves as the capture target, the copy target
	 * and the source for scaling.
	 */
	private IVGetPictureListener mListener;
	private IVSurface mSurface;
	private int mType;
	private File mOutputFile;
	private int mOutputWidth;

	/**
	 * 使用构造来设置目标图片
	 */
	public VPictureGetter(int type, IVGetPictureListener listener, IVSurface surface, File outputFile, int outputWidth) {
		mType = type;
		mListener = listener;
		mSurface = surface;
		mOutputFile = outputFile;
		mOutputWidth = outputWidth;
	}

	/**
	 * 删除生成的文件
	 * 
	 * @return
	 */
	public boolean deleteOutputFile() {
		// Deletes only the camera or copied file; the scaled file named in the reported VImageInfo
		// is separate.
		return mOutputFile.delete();
	}

	/**
	 * 启动获取图片——带UI
	 */
	public void getPicture() {
		// Any type other than TYPE_CAMERA opens the gallery.
		if (mType == TYPE_CAMERA) {
			startCameraActivity();
		} else {
			startPickActivity();
		}
	}

	/**
	 * 处理相机或pick返回的事件
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes belong to other callers and are left untouched, cancels
		// included.
		if (requestCode != CODE_TAKE_PICTURE && requestCode != CODE_PICK_PICTURE && requestCode != CODE_CROP_PICTURE)
			return;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CODE_PICK_PICTURE) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = mSurface.getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// A provider with no file path in DATA, such as a cloud document, gives null.
				if (picturePath == null) {
					mListener.pictureGetterFailed("相册选择失败");
					return;
				}
				File file = new File(picturePath);
				// Copying into the output file lets the pick path share handleOutputFile with the
				// camera path.
				VFileUtil.copyFile(file, mOutputFile);
			}
			// 处理缩放并报告监听器
			handleOutputFile();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancel for any of the three request codes is reported the same way.
			mListener.pictureGetterCancel();
		} else {
			if (requestCode == CODE_TAKE_PICTURE)
				mListener.pictureGetterFailed("拍照失败");
			else if (requestCode == CODE_PICK_PICTURE)
				mListener.pictureGetterFailed("相册选择失败");
			else
				mListener.pictureGetterFailed("裁剪图片失败");
		}
	}

	// 处理输出文件，缩放图片生成在输出文件所在目录中
	private void handleOutputFile() {
		// The parent directory plus a separator forms the tmpDir that VImageUtil.scale puts before
		// the UUID name, so the scaled file lands next to the output file; a null result means the
		// write failed.
		VImageInfo tmpInfo = VImageUtil.scale(mOutputFile.getPath(), mOutputFile.getParent() + File.separator, mOutputWidth);
		if (tmpInfo == null)
			mListener.pictureGetterFailed("写入缩放图片失败");
		else
			mListener.pictureGetterSucceed(tmpInfo);
	}

	/**
	 * 默认相机使用系统相机
	 */
	private void startCameraActivity() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture app writes straight to mOutputFile, which is why a camera result needs no
		// data intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutputFile));
		intent.putExtra("orientation", 0);
		mSurface.startActivityForResult(intent, CODE_TAKE_PICTURE);
	}

	private void startPickActivity() {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mSurface.startActivityForResult(intent, CODE_PICK_PICTURE);
	}
}
