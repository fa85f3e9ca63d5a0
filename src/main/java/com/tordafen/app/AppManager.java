package com.tordafen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities: BaseActivity pushes itself in onCreate and removes itself in
 * onDestroy, so the app can find the top screen or close them all.
 */
public final class AppManager {
	public static Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	/** Makes sure the stack exists. */
	public static void init() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
	}

	public static void refresh() {
		init();
	}

	public static AppManager getAppManager() {
		init();
		return instance;
	}

	public static void attach(Activity activity) {
		activityStack.push(activity);
	}

	public static void detach(Activity activity) {
		activityStack.remove(activity);
	}

	/** The top activity, or null when none is open. */
	public static Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.peek();
	}

	public static Activity getTopActivity() {
		return currentActivity();
	}

	public static void finishAll() {
		// A copy, since finishing may detach activities from the stack.
		for (Activity a : new ArrayList<Activity>(activityStack)) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	public static void clearAll() {
		finishAll();
		activityStack.clear();
	}

	/** Closes every screen; the process itself is left to the system. */
	public static void exit(Context context) {
		clearAll();
	}

	/** Opens the app's launcher screen again in a fresh task. */
	public static void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}
}
