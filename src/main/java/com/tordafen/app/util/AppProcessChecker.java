/*
 * Tells whether a process with one fixed name is among the running app processes, and logs the
 * outcome either way.
 */
package com.tordafen.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * 检测应用进程是否在运行。
 */
public final class AppProcessChecker {
	public static boolean isAppAlive(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
				.getRunningAppProcesses();
		// Scans the list in order and returns true at the first exact name match; an empty list
		// falls through to false.
		for (int i = 0; i < procInfos.size(); i++) {
			if (procInfos.get(i).processName.equals("com.nfmedia.yq")) {
				Log.i("NotificationLaunch", String.format(
						"the %s is running, isAppAlive return true",
						"com.nfmedia.yq"));
				return true;
			}
		}
		Log.i("NotificationLaunch", String.format(
				"the %s is not running, isAppAlive return false",
				"com.nfmedia.yq"));
		return false;
	}
}
