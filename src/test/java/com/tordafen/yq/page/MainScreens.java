package com.tordafen.yq.page;

import static com.tordafen.yq.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.nfmedia.yq.R;
import com.tordafen.yq.Screens;

/** Steps and clean-up shared by the main screen's tests. */
public abstract class MainScreens {

	@Before
	public void fresh() throws Exception {
		Screens.freshServer();
		// the guide was seen before: a start goes to login or the lock screen
		RuntimeEnvironment.getApplication().getSharedPreferences("index", 0).edit().putBoolean("firstRun", false).commit();
	}

	/** The shown TextView under root with this text, or null. */
	public static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	public static void waitFor(Activity screen, String text) {
		until(() -> find(screen.getWindow().getDecorView(), text) != null);
	}

	/** Waits for the open dialog to show the text, then taps its button. */
	public static void inDialog(String text, String button) {
		until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service as the app last started it (Robolectric only records the start). */
	public static void runService(Class<? extends Service> service) {
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& service.getName().equals(started[0].getComponent().getClassName()));
		Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
	}

	/** The home page, once the channel menu has loaded. */
	public static void homeShows(MainActivity2 main, String... channels) {
		until(() -> main.findViewById(R.id.home_grid) != null && ((GridView) main.findViewById(R.id.home_grid)).getCount() == channels.length);
		for (String name : channels) waitFor(main, name);
	}

	public static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

}
