package com.tordafen.app.util;

import android.util.Log;

/**
 * 客户端日志类。封装应用程序日志输出的方法。
 * 
 */
public final class AppLog {

	// debug开关
	public static boolean debugEnabled = true;

	/**
	 * debug级别输出日志
	 * 
	 * @param message
	 *            日志内容
	 */
	public static void debug(String message) {
		if (debugEnabled) {
			Log.d("isp-App", message);
		}
	}

	/**
	 * error级别输出日志
	 * 
	 * @param message
	 *            日志内容
	 */
	public static void error(String message) {
		if (debugEnabled) {
			Log.e("isp-App", message);
		}
	}
}
