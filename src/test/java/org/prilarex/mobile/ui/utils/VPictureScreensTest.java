/*
 * Drives VCropperActivity and ZCameraActivity as screens under Robolectric. Tests find buttons by
 * walking the view tree, click one by its label, and check the finishing result code and the file
 * written. crop() passes input and output files and aspect settings through the host's transmit
 * data into the cropper's intent. The file also checks that VGetPictureUtil and VPictureGetter
 * start the custom camera, system camera or album with their request codes and output uri.
 */
package org.prilarex.mobile.ui.utils;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_FIRST_USER;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.prilarex.mobile.ui.activity.VCropperActivity;
import org.prilarex.mobile.ui.activity.ZCameraActivity;
import org.prilarex.utils.base.VParams;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class VPictureScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A fresh host activity per test builds intents and records the activities started for a
	 * result.
	 */
	private final VPictureTest.Host host = Robolectric.buildActivity(VPictureTest.Host.class).setup().get();

	/**
	 * Depth-first walk that collects Buttons in child order into found, which is returned so a
	 * caller can pass a new list inline.
	 */
	static List<Button> buttons(View view, List<Button> found) {
		if (view instanceof Button)
			found.add((Button) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i)
				buttons(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	static void click(Activity activity, String text) {
		// The first button whose text equals the label is clicked; contentEquals compares against
		// the CharSequence from getText. No match fails the test.
		for (Button b : buttons(activity.getWindow().getDecorView(), new ArrayList<Button>()))
			if (text.contentEquals(b.getText())) {
				b.performClick();
				return;
			}
		fail("no button " + text);
	}

	/**
	 * Starts the cropper with the given files and aspect ratio, clicks the named button and
	 * asserts that the screen is finishing; callers read the result code through shadowOf.
	 */
	private VCropperActivity crop(File in, File out, boolean keep, int x, int y, String button) {
		VParams data = host.createTransmitData();
		data.set(VCropperActivity.KEY_INPUT_FILE, in);
		data.set(VCropperActivity.KEY_OUTPUT_FILE, out);
		data.set(VCropperActivity.KEY_KEEP_ASPECT_RATIO, keep);
		data.set(VCropperActivity.KEY_ASPECT_X, x);
		data.set(VCropperActivity.KEY_ASPECT_Y, y);
		VCropperActivity cropper = Robolectric.buildActivity(VCropperActivity.class, host.createIntent(VCropperActivity.class, data))
				.setup().get();
		click(cropper, button);
		assertTrue(cropper.isFinishing());
		return cropper;
	}

	@Test
	public void cropperWritesLargestCentredRatioOrWholePicture() throws IOException {
		// red | blue | green bands of 50, 100 and 50 columns
		Bitmap bands = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bands.eraseColor(Color.BLUE);
		// Columns 0 to 49 are painted red and 150 to 199 green (199 - x), leaving 50 to 149 blue.
		for (int x = 0; x < 50; ++x)
			for (int y = 0; y < 100; ++y) {
				bands.setPixel(x, y, Color.RED);
				bands.setPixel(199 - x, y, Color.GREEN);
			}
		File wide = tmp.newFile("wide.png");
		FileOutputStream stream = new FileOutputStream(wide);
		bands.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		File out = new File(tmp.getRoot(), "out.jpg");

		// The largest centred 1:1 area of 200x100 is 100x100 at columns 50 to 149, exactly the
		// blue band. Columns 2 and 97 sit inside it, and the loose colour bounds allow for JPEG's
		// lossy output.
		assertEquals(RESULT_OK, shadowOf(crop(wide, out, true, 1, 1, "确定")).getResultCode());
		Bitmap square = BitmapFactory.decodeFile(out.getPath());
		assertArrayEquals("1:1 of 200x100", new int[] { 100, 100 }, VPictureTest.dims(square));
		for (int x : new int[] { 2, 97 }) {
			int pixel = square.getPixel(x, 50);
			assertTrue("centred: column " + x + " is blue, was " + Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60
					&& Color.green(pixel) < 60);
		}
		// A 90x300 picture at 3:2: full width 90 gives height 60, which fits within 300, so the
		// result is 90x60.
		crop(VPictureTest.image(tmp.newFile("tall.png"), 90, 300), out, true, 3, 2, "确定");
		assertArrayEquals("3:2 of 90x300", new int[] { 90, 60 }, VPictureTest.size(out.getPath()));
		// With the ratio not kept, the whole 200x100 picture is written.
		crop(wide, out, false, 1, 1, "确定");
		assertArrayEquals("ratio not kept", new int[] { 200, 100 }, VPictureTest.size(out.getPath()));
		// An aspect of 0:0 imposes no ratio, so again the whole picture is written.
		crop(wide, out, true, 0, 0, "确定");
		assertArrayEquals("ratio 0 is any", new int[] { 200, 100 }, VPictureTest.size(out.getPath()));

		File none = new File(tmp.getRoot(), "none.jpg");
		// The button labelled 取消 finishes with RESULT_CANCELED and writes no file.
		assertEquals(RESULT_CANCELED, shadowOf(crop(wide, none, true, 1, 1, "取消")).getResultCode());
		assertFalse("cancel writes nothing", none.exists());
		// The output's directory does not exist, so writing fails and the cropper finishes with
		// RESULT_FIRST_USER.
		File unwritable = new File(tmp.getRoot(), "missing/out.jpg");
		assertEquals(RESULT_FIRST_USER, shadowOf(crop(wide, unwritable, true, 1, 1, "确定")).getResultCode());
	}

	@Test
	public void customCameraWritesShutterPictureToSaveFile() {
		File file = new File(tmp.getRoot(), "shot.jpg");
		VParams configs = new VParams();
		// USE_CUSTOM_CAMERA routes getPicture to ZCameraActivity instead of the system camera,
		// under CODE_TAKE_PICTURE.
		configs.set(VGetPictureUtil.USE_CUSTOM_CAMERA, true);
		configs.set(VGetPictureUtil.CAMERA_FILE, file);
		VGetPictureUtil.getPicture(host, configs);
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(ZCameraActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(VGetPictureUtil.CODE_TAKE_PICTURE, started.requestCode);

		// Building the camera from the started intent hands it the same extras, including the file
		// to save to.
		ZCameraActivity camera = Robolectric.buildActivity(ZCameraActivity.class, started.intent).setup().get();
		List<Button> shutter = buttons(camera.getWindow().getDecorView(), new ArrayList<Button>());
		assertEquals("the shutter is the only button", 1, shutter.size());
		shutter.get(0).performClick();
		assertEquals(RESULT_OK, shadowOf(camera).getResultCode());
		assertTrue(camera.isFinishing());
		assertTrue("picture written to SAVE_FILE", file.exists());

		// SAVE_FILE sits in a missing directory, so the shutter's write fails and the camera
		// finishes with RESULT_FIRST_USER.
		ZCameraActivity failing = Robolectric.buildActivity(ZCameraActivity.class,
				host.createIntent(ZCameraActivity.class, ZCameraActivity.SAVE_FILE, new File(tmp.getRoot(), "missing/shot.jpg"))).setup().get();
		buttons(failing.getWindow().getDecorView(), new ArrayList<Button>()).get(0).performClick();
		assertEquals("unwritable SAVE_FILE", RESULT_FIRST_USER, shadowOf(failing).getResultCode());
	}

	@Test
	public void systemCameraAndAlbumStartForTheirCodes() {
		File file = new File(tmp.getRoot(), "photo.jpg");
		VParams configs = new VParams();
		// Without USE_CUSTOM_CAMERA, getPicture starts ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT set
		// to the file's uri.
		configs.set(VGetPictureUtil.CAMERA_FILE, file);
		VGetPictureUtil.getPicture(host, configs);
		assertStarted(MediaStore.ACTION_IMAGE_CAPTURE, VGetPictureUtil.CODE_TAKE_PICTURE, file);
		// CAMERA false switches the next request to ACTION_PICK under CODE_PICK_PICTURE.
		configs.set(VGetPictureUtil.CAMERA, false);
		VGetPictureUtil.getPicture(host, configs);
		assertStarted(Intent.ACTION_PICK, VGetPictureUtil.CODE_PICK_PICTURE, null);
		// VPictureGetter starts the same two actions but under its own request codes.
		new VPictureGetter(VPictureGetter.TYPE_CAMERA, null, host, file, 100).getPicture();
		assertStarted(MediaStore.ACTION_IMAGE_CAPTURE, VPictureGetter.CODE_TAKE_PICTURE, file);
		new VPictureGetter(VPictureGetter.TYPE_PICK, null, host, file, 100).getPicture();
		assertStarted(Intent.ACTION_PICK, VPictureGetter.CODE_PICK_PICTURE, null);
	}

	private void assertStarted(String action, int requestCode, File output) {
		// Pops the next recorded start, so the calls must be checked in the order they were made.
		// A null output skips the EXTRA_OUTPUT check.
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
		if (output != null)
			assertEquals(Uri.fromFile(output), started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}
}
