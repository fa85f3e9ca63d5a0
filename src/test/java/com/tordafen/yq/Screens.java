package com.tordafen.yq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import androidx.test.platform.app.InstrumentationRegistry;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nfmedia.yq.R;
import com.sun.net.httpserver.HttpsServer;
import com.tordafen.app.AppManager;
import com.tordafen.yq.page.LoginActivity;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.RepeatCodeActivity;
import com.tordafen.yq.page.screenlock.CreateGesturePasswordActivity;

import standin.StandInServer;

/** Drives the app's screens under Robolectric against a fresh stand-in server. */
public final class Screens {
	private static HttpsServer server;

	private Screens() {
	}

	/**
	 * Closes the screens an earlier test left open (their timers and receivers stop), then starts the stand-in
	 * server once per test JVM and gives each test its seed data afresh.
	 */
	public static void freshServer() throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				settle();
				break;
			} catch (RuntimeException e) {
				// a late answer to a screen of an earlier test's application
			}
		}
		for (Activity a : new ArrayList<>(AppManager.activityStack)) {
			try {
				if (!a.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
			} catch (RuntimeException e) {
				// a screen of an earlier test's application: its timers stop before its receivers fail
			}
		}
		AppManager.activityStack.clear();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
				| shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
			// drops what those screens started
		}
		if (server == null) server = StandInServer.start("target/server.jks", "stubs/standin/seed.json", 443);
		else StandInServer.reset("stubs/standin/seed.json");
	}

	/** A worker thread of the xUtils replacement still waiting for an answer. */
	private static boolean requesting(Thread thread) {
		for (StackTraceElement frame : thread.getStackTrace())
			if (frame.getClassName().startsWith("com.lidroid.xutils.HttpUtils")) return true;
		return false;
	}

	/** Waits until no request is waiting for its answer, and runs the answers' callbacks. */
	public static void settle() {
		until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(Screens::requesting));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (requests answer on worker threads). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to start the given screen, then creates and shows it. */
	public static <T extends Activity> T next(Class<T> screen) {
		final Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& screen.getName().equals(started[0].getComponent().getClassName()));
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		assertNotNull(screen.findViewById(id));
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void toastSays(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** The digits of the last SMS the stand-in server sent to this phone. */
	public static String smsCode(String mobile) {
		until(() -> StandInServer.lastSms(mobile) != null);
		return StandInServer.lastSms(mobile).replaceAll("\\D", "");
	}

	/** The code the SMS screen got from the server (it compares the typed code with it). */
	private static Object expectedCode(RepeatCodeActivity sms) {
		try {
			java.lang.reflect.Field field = RepeatCodeActivity.class.getDeclaredField("expectedCode");
			field.setAccessible(true);
			return field.get(sms);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the gesture points in order, then confirm. */
	public static void drawGesture(Activity screen, String points) {
		for (char p : points.toCharArray())
			screen.findViewById(R.id.gesture_pad).findViewWithTag(String.valueOf(p)).performClick();
		click(screen, R.id.gesture_confirm);
	}

	/** Logs zhangsan (group g1, bound phone) in through the real screens, gesture "1235", and returns the main screen. */
	public static MainActivity2 loginZhangsan() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "zhangsan");
		type(login, R.id.login_password, "Abc12345");
		type(login, R.id.login_vip, "482916");
		click(login, R.id.login_button);
		RepeatCodeActivity sms = next(RepeatCodeActivity.class);
		until(() -> expectedCode(sms) != null);
		type(sms, R.id.phone_num, smsCode("13800138001"));
		click(sms, R.id.commit);
		CreateGesturePasswordActivity gesture = next(CreateGesturePasswordActivity.class);
		drawGesture(gesture, "1235");
		drawGesture(gesture, "1235");
		return next(MainActivity2.class);
	}
}
