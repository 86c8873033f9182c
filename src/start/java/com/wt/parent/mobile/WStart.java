/*
 * Drives the app from its launcher entry to its main screen under Robolectric and records what
 * that screen shows. A WParentServer is started first so the app's requests get answers. The
 * launcher activity is built from the package's launch intent, and the main looper is advanced so
 * the splash's delayed hand-off runs. The activity the splash started is then built in turn. Its
 * visible texts are printed and its decor view is drawn to a PNG before the server is stopped.
 */
package com.wt.parent.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.parent.server.WParentServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: runs the manifest's launcher in Robolectric with the server replacement on
 * 127.0.0.1, goes on to the main screen as a user would, prints its texts and saves
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WStart {

	@Test
	public void start() throws Exception {
		WParentServer server = new WParentServer();
		System.out.println("Server replacement at " + server.start());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is not named in code: it comes from the manifest's launch intent and
		// is loaded by name, so a change of launcher needs no change here.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Two seconds of simulated time on the main looper let the splash's delayed posts run,
		// such as its move to the next screen, before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// This intent is null if the splash has started nothing by then, and the next line would
		// then fail.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		View root = main.getWindow().getDecorView();
		System.out.println("Main screen " + main.getClass().getSimpleName() + ":");
		printTexts(root);
		// The bitmap takes the decor view's laid-out size; the NATIVE graphics mode on the class
		// makes draw paint real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/main-screen.png");
		server.stop();
	}

	private static void printTexts(View view) {
		// A view that is not visible on screen is skipped together with all its children, so texts
		// of hidden parts are not printed.
		if (!view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
