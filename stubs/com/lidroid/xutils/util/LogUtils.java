/* Stand-in for xUtils' LogUtils: info log through android.util.Log. Replacement written for this project's callers. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void i(String msg) {
		Log.i("LogUtils", String.valueOf(msg));
	}
}
