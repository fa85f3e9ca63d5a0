/*
 * Follows the app from its launcher screen through every screen it starts, drawing each into a
 * 480x800 PNG. The loop pops the recorded started-activity intents and builds each screen with its
 * own intent. It stops once 5 seconds pass without a new screen, and each new screen restarts that
 * window.
 */
package com.tordafen.yq;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nfmedia.yq.R;
import com.tordafen.yq.page.IndexActivity;
import com.tordafen.yq.page.WelcomeActivity;

/**
 * The start command (see README): the stand-in server, then the launcher as the host runs it. Prints each
 * screen that shows and saves a PNG of it in target/screens; on the first-run guide it taps "skip" and
 * "start" as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	static void show(Activity screen) throws Exception {
		// The decor view is measured and laid out at exactly 480x800 before drawing, so the views
		// have a size to draw into the bitmap.
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// Files are named by the screen's simple class name, so a screen shown twice overwrites
		// its earlier PNG.
		File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		// Creates target/screens on the first run.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + screen.getClass().getName() + " -> " + file);
	}

	@Test
	public void start() throws Exception {
		Screens.freshServer();
		Activity screen = Robolectric.buildActivity(IndexActivity.class).setup().get();
		show(screen);
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			// With a condition that is always true, this idles the main looper once. That runs
			// posted work, such as a delayed screen start, before the queue is checked.
			Screens.until(() -> true);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(50);
				continue;
			}
			// The class comes from the intent's component, and the intent is passed along so the
			// screen gets its extras.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			show(screen);
			if (screen instanceof WelcomeActivity) {
				Screens.click(screen, R.id.welcome_text);
				Screens.click(screen, R.id.welcome_start);
			}
			// Each new screen restarts the 5 second window.
			end = System.currentTimeMillis() + 5000;
		}
	}
}
