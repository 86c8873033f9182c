/*
 * Tests the non-screen side of picture handling. VImageUtil.scale,
 * VPictureGetter.handleActivityResult and VGetPictureUtil.handleActivityResult and thumbnail are
 * fed PNG files written by image(), and gallery results answered by a RoboCursor on a content uri.
 * Recorder implements both listener interfaces and logs each callback in order, so one list checks
 * successes, cancels and failure messages. size() reads a written file's bounds, and dims() reads
 * a bitmap's.
 */
package org.prilarex.mobile.ui.utils;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_FIRST_USER;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.activity.VCropperActivity;
import org.prilarex.mobile.ui.utils.VImageUtil.VImageInfo;
import org.prilarex.utils.base.VParams;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class VPictureTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The screen that asks for a picture. */
	public static class Host extends AVActivity {
	}

	/** Records what either picture listener hears. */
	static class Recorder implements VPictureGetter.IVGetPictureListener, VGetPictureUtil.IVGetPictureListener {
		/**
		 * One entry per callback in call order: "succeed", the failure message, "cancel", or
		 * "cancel" plus the request code.
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * Last VImageInfo or Bitmap delivered; each success overwrites it.
		 */
		VImageInfo info;
		Bitmap bitmap;

		public void pictureGetterSucceed(VImageInfo i) {
			info = i;
			events.add("succeed");
		}

		public void pictureGetterFailed(String msg) {
			events.add(msg);
		}

		public void pictureGetterCancel() {
			events.add("cancel");
		}

		public void onGetSucceed(Bitmap b) {
			bitmap = b;
			events.add("succeed");
		}

		public void onGetFailed(String msg) {
			events.add(msg);
		}

		public void onGetCanceled(int requestCode) {
			events.add("cancel " + requestCode);
		}
	}

	private final Host host = Robolectric.buildActivity(Host.class).setup().get();
	private final Recorder recorder = new Recorder();

	/**
	 * Writes a blank w x h PNG, since only the size matters to these tests, and returns the same
	 * file for chaining.
	 */
	static File image(File file, int w, int h) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static int[] size(String path) {
		assertTrue(path + " written", new File(path).isFile()); // a missing file decodes as 100x100 here
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Decodes the bounds only, so no pixels are loaded just to read the size.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		return new int[] { opt.outWidth, opt.outHeight };
	}

	static int[] dims(Bitmap b) {
		return new int[] { b.getWidth(), b.getHeight() };
	}

	/** A gallery pick answered by a MediaStore row whose DATA column is file, or null for a provider with no path. */
	private Intent picked(File file) {
		// The shadow resolver answers any query on this uri with the cursor. Its one row holds a
		// DATA path, or null to model a provider that gives no file path.
		Uri uri = Uri.parse("content://org.prilarex.test/album/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { file == null ? null : file.getPath() } });
		shadowOf(host.getContentResolver()).setCursor(uri, cursor);
		return new Intent().setData(uri);
	}

	@Test
	public void scaleWritesProportionalJpegAndKeepsNarrowerSize() throws IOException {
		String dir = tmp.getRoot().getPath() + File.separator;
		File wide = image(tmp.newFile("wide.png"), 400, 300);
		// 400x300 scaled to width 100 keeps the ratio: 300 * 100 / 400 = 75. The directory ends
		// with a separator for the written copy.
		VImageInfo info = VImageUtil.scale(wide.getPath(), dir, 100);
		assertArrayEquals("reported size", new int[] { 100, 75 }, new int[] { info.getWidth(), info.getHeight() });
		assertArrayEquals("written size", new int[] { 100, 75 }, size(info.getPath()));

		// 80x60 is already narrower than 100, so it is written at its own size, not enlarged.
		VImageInfo narrow = VImageUtil.scale(image(tmp.newFile("narrow.png"), 80, 60).getPath(), dir, 100);
		assertArrayEquals("not enlarged", new int[] { 80, 60 }, size(narrow.getPath()));
		assertArrayEquals(new int[] { 80, 60 }, new int[] { narrow.getWidth(), narrow.getHeight() });
	}

	/** Native graphics hand back the source from createScaledBitmap when the size already fits. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scaleAndThumbnailKeepADecodeThatAlreadyFits() throws IOException {
		// 600x400 to width 150 gives 150x100; size() proves the file was written and decodes at
		// that size.
		VImageInfo info = VImageUtil.scale(image(tmp.newFile("fit.png"), 600, 400).getPath(), tmp.getRoot().getPath() + File.separator, 150);
		assertArrayEquals("written, not a recycled bitmap", new int[] { 150, 100 }, size(info.getPath()));

		VParams c = new VParams();
		c.set(VGetPictureUtil.THUMBNAIL, true);
		c.set(VGetPictureUtil.THUMBNAIL_WIDTH, 40);
		// A 200x200 picture at thumbnail width 40 gives 40x40, and the bitmap handed to the
		// listener must still be usable.
		VGetPictureUtil.thumbnail(c, recorder, image(tmp.newFile("crop.png"), 200, 200));
		assertFalse("thumbnail not recycled", recorder.bitmap.isRecycled());
		assertArrayEquals(new int[] { 40, 40 }, dims(recorder.bitmap));
	}

	@Test
	public void pictureGetterScalesCameraAndPickedPictures() throws IOException {
		File out = new File(tmp.newFolder("camera"), "out.jpg");
		VPictureGetter camera = new VPictureGetter(VPictureGetter.TYPE_CAMERA, recorder, host, out, 100);
		// Writing out before the result stands in for the picture the camera would have saved
		// there.
		image(out, 400, 300); // what the camera writes
		// A camera OK result scales out to width 100 (400x300 to 100x75) and reports the copy,
		// which lies in out's directory.
		camera.handleActivityResult(VPictureGetter.CODE_TAKE_PICTURE, RESULT_OK, null);
		assertEquals(Arrays.asList("succeed"), recorder.events);
		assertEquals("scaled copy beside the output", out.getParent(), new File(recorder.info.getPath()).getParent());
		assertArrayEquals(new int[] { 100, 75 }, size(recorder.info.getPath()));
		assertEquals(75, recorder.info.getHeight());

		File album = image(tmp.newFile("album.png"), 80, 60);
		File copy = new File(tmp.getRoot(), "copy.jpg");
		VPictureGetter pick = new VPictureGetter(VPictureGetter.TYPE_PICK, recorder, host, copy, 100);
		// For a pick, the path from the cursor's DATA row is copied to copy; 80 is under 100, so
		// it stays 80x60.
		pick.handleActivityResult(VPictureGetter.CODE_PICK_PICTURE, RESULT_OK, picked(album));
		assertArrayEquals("album file copied to the output", new int[] { 80, 60 }, size(copy.getPath()));
		assertEquals(80, recorder.info.getWidth());
	}

	@Test
	public void pictureGetterReportsCancelAndFailures() {
		VPictureGetter getter = new VPictureGetter(VPictureGetter.TYPE_CAMERA, recorder, host, new File(tmp.getRoot(), "x.jpg"), 100);
		// Request code 99 is not the getter's, so nothing is recorded. The cancelled pick records
		// "cancel".
		getter.handleActivityResult(99, RESULT_CANCELED, null);
		getter.handleActivityResult(VPictureGetter.CODE_PICK_PICTURE, RESULT_CANCELED, null);
		// Failures on codes 1 to 3 each report their own message, in order.
		for (int code = 1; code <= 3; ++code)
			getter.handleActivityResult(code, RESULT_FIRST_USER, null);
		// An OK pick whose row has no path reports the same message as the second failing code.
		getter.handleActivityResult(VPictureGetter.CODE_PICK_PICTURE, RESULT_OK, picked(null));
		assertEquals("by request code, foreign codes ignored", Arrays.asList("cancel", "拍照失败", "相册选择失败", "裁剪图片失败", "相册选择失败"), recorder.events);
	}

	private VParams configs(boolean crop) throws IOException {
		VParams c = new VParams();
		c.set(VGetPictureUtil.CROP, crop);
		// CAMERA_FILE already holds a 400x300 picture, as after a shot. CROP_FILE and ZOOM_IN_FILE
		// do not exist until written.
		c.set(VGetPictureUtil.CAMERA_FILE, image(tmp.newFile("camera.png"), 400, 300));
		c.set(VGetPictureUtil.CROP_FILE, new File(tmp.getRoot(), "crop.jpg"));
		c.set(VGetPictureUtil.ZOOM_IN_FILE, new File(tmp.getRoot(), "zoom.jpg"));
		c.set(VGetPictureUtil.ZOOM_IN_WIDTH, 150);
		c.set(VGetPictureUtil.THUMBNAIL_WIDTH, 100);
		return c;
	}

	@Test
	public void getPictureUtilZoomsAndThumbnailsCameraAndPickedFiles() throws IOException {
		VParams c = configs(false);
		String zoom = c.get(VGetPictureUtil.ZOOM_IN_FILE).getPath();
		// 400x300 is zoomed to 200x150 and thumbnailed to 100x75.
		VGetPictureUtil.handleActivityResult(host, c, recorder, VGetPictureUtil.CODE_TAKE_PICTURE, RESULT_OK, null);
		assertEquals(Arrays.asList("succeed"), recorder.events);
		assertArrayEquals("zoomed by the long side", new int[] { 200, 150 }, size(zoom));
		assertArrayEquals("thumbnail", new int[] { 100, 75 }, dims(recorder.bitmap));

		File album = image(tmp.newFile("album.png"), 300, 600);
		VGetPictureUtil.handleActivityResult(host, c, recorder, VGetPictureUtil.CODE_PICK_PICTURE, RESULT_OK, picked(album));
		// The 300x600 pick is zoomed to 75x150, so both zooms come out 150 high. The thumbnail is
		// 100 wide in both cases, even when that enlarges the 75-wide zoom to 100x200.
		assertArrayEquals("picked file zoomed", new int[] { 75, 150 }, size(zoom));
		assertArrayEquals(new int[] { 100, 200 }, dims(recorder.bitmap));
	}

	@Test
	public void getPictureUtilCropsThroughCropperBeforeZooming() throws IOException {
		VParams c = configs(true);
		c.set(VGetPictureUtil.CROP_KEEP_ASPECT_RATIO, true);
		c.set(VGetPictureUtil.CROP_WIDTH, 1);
		c.set(VGetPictureUtil.CROP_HEIGHT, 1);
		// With CROP on, the camera result only starts the cropper; the zoom and the listener wait
		// for the crop's own result.
		VGetPictureUtil.handleActivityResult(host, c, recorder, VGetPictureUtil.CODE_TAKE_PICTURE, RESULT_OK, null);
		assertTrue("nothing reported before the crop", recorder.events.isEmpty());
		assertFalse(c.get(VGetPictureUtil.ZOOM_IN_FILE).exists());
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(VCropperActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(VGetPictureUtil.CODE_CROP_PICTURE, started.requestCode);

		// Robolectric does not deliver the cropper's result to the host, so the test runs the
		// cropper itself and then replays CODE_CROP_PICTURE by hand.
		VCropperActivity cropper = Robolectric.buildActivity(VCropperActivity.class, started.intent).setup().get();
		VPictureScreensTest.click(cropper, "确定");
		assertEquals(RESULT_OK, shadowOf(cropper).getResultCode());
		// The largest centred 1:1 area of 400x300 is 300x300.
		assertArrayEquals("1:1 crop of 400x300", new int[] { 300, 300 }, size(c.get(VGetPictureUtil.CROP_FILE).getPath()));

		VGetPictureUtil.handleActivityResult(host, c, recorder, VGetPictureUtil.CODE_CROP_PICTURE, RESULT_OK, null);
		// The 300x300 crop is zoomed to 150x150 and thumbnailed to 100x100.
		assertArrayEquals("the crop is zoomed", new int[] { 150, 150 }, size(c.get(VGetPictureUtil.ZOOM_IN_FILE).getPath()));
		assertArrayEquals(new int[] { 100, 100 }, dims(recorder.bitmap));
	}

	@Test
	public void getPictureUtilReportsCancelAndFailures() throws IOException {
		VParams c = configs(true);
		// Code 99 is ignored whether cancelled or failed; codes 1 to 3 cancelled report "cancel"
		// with their code.
		VGetPictureUtil.handleActivityResult(host, c, recorder, 99, RESULT_CANCELED, null);
		VGetPictureUtil.handleActivityResult(host, c, recorder, 99, RESULT_FIRST_USER, null);
		for (int code = 1; code <= 3; ++code)
			VGetPictureUtil.handleActivityResult(host, c, recorder, code, RESULT_CANCELED, null);
		for (int code = 1; code <= 3; ++code)
			VGetPictureUtil.handleActivityResult(host, c, recorder, code, RESULT_FIRST_USER, null);
		VGetPictureUtil.handleActivityResult(host, c, recorder, VGetPictureUtil.CODE_PICK_PICTURE, RESULT_OK, picked(null));
		assertEquals("by request code, foreign codes ignored", Arrays.asList("cancel 1", "cancel 2", "cancel 3", "拍照失败", "相册选择失败", "裁剪图片失败", "相册选择失败"),
				recorder.events);
	}
}
