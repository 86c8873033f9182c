/*
 * Lets a screen get a picture from the system camera, a custom camera or the gallery, then
 * optionally crop it, write a downscaled JPEG copy and return a thumbnail. getPicture starts the
 * first activity. The host must later pass every activity result to handleActivityResult with the
 * same VParams instance, because that method reads CAMERA_FILE and CROP_FILE back from it. A take
 * or pick result goes through handleFile, which either launches the cropper or runs zoomIn then
 * thumbnail directly; a crop result runs zoomIn then thumbnail on CROP_FILE. Outcomes reach the
 * caller only through IVGetPictureListener.
 */
package org.prilarex.mobile.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.activity.VCropperActivity;
import org.prilarex.mobile.ui.activity.ZCameraActivity;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 获取图片——拍照或相册选择
 * 参数说明：
 * CAMERA：
 * 选填，Boolean，是否拍照，为false时从相册选择
 * USE_CUSTOM_CAMERA：
 * 选填，Boolean，是否使用自定义相机
 * 
 * CROP：
 * 选填，Boolean，是否允许裁切图片
 * CAMERA_FILE：
 * File，拍照需要保存到的文件
 * CROP_KEEP_ASPECT_RATIO：
 * 选填，Boolean，是否限制裁切比例
 * CROP_WIDTH：
 * 选填，Integer，裁切宽度比，默认为0，即任意
 * CROP_HEIGHT：
 * 选填，Integer，裁切高度比，默认为0，即任意
 * CROP_FILE：
 * File，用以保存裁切图片文件
 * 
 * 处理顺序为：裁切 - 缩放 - 生成缩略图片
 * THUMBNAIL：
 * 选填，默认为true，Boolean，是否生成缩略图
 * THUMBNAIL_WIDTH：
 * Integer，生成的缩略图宽度，IVGetPictureListener.onGetSucceed()会返回具备该宽度的Bitmap
 * 
 * ZOOM_IN：
 * 选填，默认为true，Boolean，是否生成按比例缩放的图片
 * ZOOM_IN_WIDTH：
 * 选填，Integer，生成的缩放图片最大宽度
 * ZOOM_IN_FILE：
 * File，缩放图片生成的文件
 * ZOOM_IN_QUALITY：
 * 选填，Integer，生成的缩放图片的压缩质量，默认为8
 */
public class VGetPictureUtil {

	/**
	 * Only read when CAMERA is true; it picks ZCameraActivity instead of the system capture
	 * intent.
	 */
	public static final VParamKey<Boolean> USE_CUSTOM_CAMERA = new VParamKey<Boolean>(false);
	/**
	 * 是否允许拍照，默认为true
	 */
	public static final VParamKey<Boolean> CAMERA = new VParamKey<Boolean>(true);
	/**
	 * 是否允许裁切，默认为true
	 */
	public static final VParamKey<Boolean> CROP = new VParamKey<Boolean>(true);
	/**
	 * 是否需要生成缩略图，默认为true
	 */
	public static final VParamKey<Boolean> THUMBNAIL = new VParamKey<Boolean>(true);
	/**
	 * 是否保持裁切比例，默认为false
	 */
	public static final VParamKey<Boolean> CROP_KEEP_ASPECT_RATIO = new VParamKey<Boolean>(false);
	/**
	 * 是否需要生成缩放图片，默认为true
	 */
	public static final VParamKey<Boolean> ZOOM_IN = new VParamKey<Boolean>(true);

	/**
	 * 拍照图片文件
	 */
	public static final VParamKey<File> CAMERA_FILE = new VParamKey<File>(null);

	/**
	 * 裁切宽度比，默认任意
	 */
	public static final VParamKey<Integer> CROP_WIDTH = new VParamKey<Integer>(0);
	/**
	 * 裁切高度比，默认任意
	 */
	public static final VParamKey<Integer> CROP_HEIGHT = new VParamKey<Integer>(0);
	/**
	 * 裁切图片文件
	 */
	public static final VParamKey<File> CROP_FILE = new VParamKey<File>(null);

	/**
	 * 缩略图片宽度
	 */
	public static final VParamKey<Integer> THUMBNAIL_WIDTH = new VParamKey<Integer>(0);

	/**
	 * 缩放图片宽度
	 */
	public static final VParamKey<Integer> ZOOM_IN_WIDTH = new VParamKey<Integer>(0);
	/**
	 * 缩放图片文件
	 */
	public static final VParamKey<File> ZOOM_IN_FILE = new VParamKey<File>(null);
	/**
	 * 缩放图片压缩质量，默认为8
	 */
	public static final VParamKey<Integer> ZOOM_IN_QUALITY = new VParamKey<Integer>(8);

	/**
	 * 实际处理的文件
	 */
	private static final VParamKey<File> HANDLED_FILE = new VParamKey<File>(null);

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
		 * 获取图片成功
		 * 设置了THUMBNAIL时返回生成的缩略图，否则返回null
		 * 
		 * @param bitmap
		 */
		void onGetSucceed(Bitmap bitmap);

		/**
		 * 获取图片失败
		 * 
		 * @param msg
		 */
		void onGetFailed(String msg);

		/**
		 * 操作取消
		 * 
		 * @param requestCode
		 */
		void onGetCanceled(int requestCode);

	}

	/**
	 * 启动获取图片——带UI
	 * 
	 * @param surface
	 *            ：界面
	 * @param configs
	 *            ：配置参数
	 */
	public static void getPicture(IVSurface surface, VParams configs) {
		// Both camera branches need CAMERA_FILE set, since the capture writes to that file and
		// handleActivityResult reads it back.
		if (configs.get(CAMERA)) {
			if (configs.get(USE_CUSTOM_CAMERA))
				startCustomCameraActivity(surface, configs.get(CAMERA_FILE));
			else
				startCameraActivity(surface, configs.get(CAMERA_FILE));
		} else {
			startPickPictureActivity(surface);
		}
	}

	/**
	 * Stores the file being processed in configs, then either hands it to the cropper or processes
	 * it at once.
	 */
	private static void handleFile(IVSurface surface, VParams configs, IVGetPictureListener listener, File file) {
		configs.set(HANDLED_FILE, file);
		if (configs.get(CROP)) {
			File cropFile = configs.get(CROP_FILE);
			boolean keepAspectRatio = configs.get(CROP_KEEP_ASPECT_RATIO);
			int aspectX = configs.get(CROP_WIDTH);
			int aspectY = configs.get(CROP_HEIGHT);
			// Cropping is asynchronous: nothing more happens here, and zoomIn and thumbnail run
			// only when the CODE_CROP_PICTURE result arrives.
			startCropActivity(surface, file, cropFile, keepAspectRatio, aspectX, aspectY);
		} else {
			// The thumbnail is decoded from the source file, not from the zoomed copy, so it does
			// not depend on ZOOM_IN being set.
			if (zoomIn(configs, listener, file)) {
				if (!thumbnail(configs, listener, file)) {
					return;
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Writes a downsampled JPEG of the file into ZOOM_IN_FILE and returns true, or returns true
	 * without writing when ZOOM_IN is false. On failure it calls onGetFailed and returns false, so
	 * callers stop before thumbnail.
	 */
	public static boolean zoomIn(VParams configs, IVGetPictureListener listener, File file) {
		boolean isZoomIn = configs.get(ZOOM_IN);
		try {
			if (isZoomIn) {
				File resultFile = configs.get(ZOOM_IN_FILE);
				if (!resultFile.exists()) {
					if (!resultFile.createNewFile()) {
						listener.onGetFailed("生成缩放图片失败");
						return false;
					}
				}
				FileOutputStream fos = new FileOutputStream(resultFile);
				try {
					BitmapFactory.Options opt = new BitmapFactory.Options(); // Reading only the Image Infomation
					// A bounds-only decode fills outWidth and outHeight without allocating pixels,
					// so the full image is never loaded just to measure it.
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(file.getPath(), opt);
					int w = opt.outWidth, h = opt.outHeight;
					int itemW = w > h ? w : h;
					// The longer side divided by the target width gives the sample size; e.g.
					// 4000x3000 with ZOOM_IN_WIDTH 1000 gives 4000/1000 = 4, which decodes to
					// about 1000x750.
					int zoomSize = (int) ((float) itemW / configs.get(ZOOM_IN_WIDTH));
					Bitmap zoomBitmap = zoomInBitmap(zoomSize, file);
					// The quality value is the JPEG compression quality on the 0 to 100 scale that
					// Bitmap.compress uses.
					zoomBitmap.compress(Bitmap.CompressFormat.JPEG, configs.get(ZOOM_IN_QUALITY), fos);
					zoomBitmap.recycle();
					fos.flush();
				} finally {
					// Closing in finally releases the stream even when decoding or compressing
					// throws; an IOException from close is caught below like any other write
					// failure.
					fos.close();
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			listener.onGetFailed("写入缩放图片失败");
			return false;
		}
	}

	/**
	 * Always reports success and returns true: with THUMBNAIL set it passes a bitmap exactly
	 * THUMBNAIL_WIDTH wide, otherwise null.
	 */
	public static boolean thumbnail(VParams configs, IVGetPictureListener listener, File file) {
		if (configs.get(THUMBNAIL)) {
			BitmapFactory.Options opt = new BitmapFactory.Options(); // Reading only the Image Infomation
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), opt);
			int itemW = opt.outWidth > opt.outHeight ? opt.outWidth : opt.outHeight;
			// Decoding with a sample size first keeps memory low; createScaledBitmap below then
			// reaches the exact width.
			int zoomSize = (int) ((float) itemW / configs.get(THUMBNAIL_WIDTH));
			Bitmap tmpBitmap = zoomInBitmap(zoomSize, file);
			// The height keeps the sampled bitmap's aspect ratio; e.g. a 250x188 sampled bitmap
			// with THUMBNAIL_WIDTH 200 gives 200/250*188 = 150.4, truncated to 150.
			int itemThumbH = (int) ((float) configs.get(THUMBNAIL_WIDTH) / tmpBitmap.getWidth() * tmpBitmap.getHeight());
			Bitmap bitmap = Bitmap.createScaledBitmap(tmpBitmap, configs.get(THUMBNAIL_WIDTH), itemThumbH, false);
			// createScaledBitmap can return the same instance when the size already matches, and
			// recycling it then would hand the listener a recycled bitmap.
			if (bitmap != tmpBitmap)
				tmpBitmap.recycle();
			listener.onGetSucceed(bitmap);
		} else {
			listener.onGetSucceed(null);
		}
		return true;
	}

	/**
	 * Host activities must forward their onActivityResult here; request codes other than the three
	 * defined ones are ignored for every result code.
	 */
	public static void handleActivityResult(IVSurface surface, VParams configs, IVGetPictureListener listener, int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CODE_TAKE_PICTURE) {
				// The take result uses the configured file rather than the intent, since the
				// capture was told where to write.
				File file = configs.get(CAMERA_FILE);
				handleFile(surface, configs, listener, file);
			} else if (requestCode == CODE_PICK_PICTURE) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// Resolves the content URI returned by the gallery to a file path through the
				// MediaStore DATA column, using the first row.
				Cursor cursor = surface.getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				// A provider with no file path in DATA, such as a cloud document, gives null.
				if (picturePath == null) {
					listener.onGetFailed("相册选择失败");
					return;
				}
				File file = new File(picturePath);
				handleFile(surface, configs, listener, file);
			} else if (requestCode == CODE_CROP_PICTURE) {
				// The cropper wrote its output to CROP_FILE, which becomes the source for zoomIn
				// and thumbnail.
				File file = configs.get(CROP_FILE);
				if (zoomIn(configs, listener, file)) {
					if (!thumbnail(configs, listener, file)) {
						return;
					}
				} else {
					return;
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// The cancel is passed on with its request code so the listener can tell which step
			// was abandoned.
			if (requestCode == CODE_TAKE_PICTURE || requestCode == CODE_PICK_PICTURE || requestCode == CODE_CROP_PICTURE) {
				listener.onGetCanceled(requestCode);
			}
		} else {
			// Any other result code counts as a failure of the step named by the request code.
			if (requestCode == CODE_TAKE_PICTURE)
				listener.onGetFailed("拍照失败");
			else if (requestCode == CODE_PICK_PICTURE)
				listener.onGetFailed("相册选择失败");
			else if (requestCode == CODE_CROP_PICTURE)
				listener.onGetFailed("裁剪图片失败");
		}
	}

	/**
	 * An inSampleSize above 1 shrinks each side by about that factor, while 1 or less decodes at
	 * full size; callers recycle the returned bitmap.
	 */
	private static Bitmap zoomInBitmap(int inSampleSize, File file) {
		System.out.println("zoomInBitmap:" + inSampleSize);

		/* 建立BitmapFactory.Options物件,设定其inSampleSize */
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}

	/**
	 * 使用自定义相机
	 */
	private static void startCustomCameraActivity(IVSurface surface, File file) {
		// The custom camera gets the destination file under ZCameraActivity.SAVE_FILE and answers
		// with the same request code as the system camera, so both share the CODE_TAKE_PICTURE
		// path.
		Intent intent = surface.createIntent(ZCameraActivity.class, ZCameraActivity.SAVE_FILE, file);
		surface.startActivityForResult(intent, CODE_TAKE_PICTURE);
	}

	/**
	 * 默认相机使用系统相机
	 */
	private static void startCameraActivity(IVSurface surface, File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the capture app write the full image to the file instead of returning
		// it in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra("orientation", 0);
		surface.startActivityForResult(intent, CODE_TAKE_PICTURE);
	}

	private static void startPickPictureActivity(IVSurface surface) {
		// ACTION_PICK on the external images URI returns the chosen item's content URI as the
		// result intent's data.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		surface.startActivityForResult(intent, CODE_PICK_PICTURE);
	}

	/**
	 * 剪切图片
	 */
	private static void startCropActivity(IVSurface surface, File fileSource, File fileDest, boolean keepAspectRatio, int aspectX, int aspectY) {
		System.out.println("start crop");
		// Crop settings travel to VCropperActivity in a VParams built by the surface, and its
		// result comes back as CODE_CROP_PICTURE.
		VParams data = surface.createTransmitData();
		data.set(VCropperActivity.KEY_INPUT_FILE, fileSource);
		data.set(VCropperActivity.KEY_OUTPUT_FILE, fileDest);
		data.set(VCropperActivity.KEY_KEEP_ASPECT_RATIO, keepAspectRatio);
		data.set(VCropperActivity.KEY_ASPECT_X, aspectX);
		data.set(VCropperActivity.KEY_ASPECT_Y, aspectY);
		Intent intent = surface.createIntent(VCropperActivity.class, data);

		surface.startActivityForResult(intent, CODE_CROP_PICTURE);
	}
}
