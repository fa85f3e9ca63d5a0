/*
 * Reads the installed version name from the package manager and compares dotted version names
 * segment by segment.
 */
package com.tordafen.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.math.BigInteger;

/**
 * 应用程序版本获取辅助类。
 * 
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class AppVersionHelper {
	private static Boolean cached = null;

	/**
	 * 获取应用程序的版本名称。读取配置文件AndroidManifest.xml里面定义的版本信息。
	 * 
	 * @param context
	 *            上下文
	 * @return 版本名称，获取失败时为空字符串
	 */
	public static String getVersionName(Context context) {
	    PackageManager packageManager = context.getPackageManager();
	    String version = "";
	    try {
	        version = packageManager.getPackageInfo(
	                context.getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return version;
	}

	/**
	 * 比较两个版本名称: 按点分段比较, 都是数字的段按数值比 (1.10 在 1.9 之后), 其余按文字比;
	 * 前面各段相同时段多的在后。返回值同 compareTo, 空名称排在任何版本之前。
	 */
	public static int compareVersionNames(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length && i < y.length; i++) {
			// BigInteger keeps long numeric segments from overflowing; for 1.10 against 1.9 the
			// first segments tie and 10 beats 9, giving a positive result, while a segment like 2a
			// against 10 compares as text.
			int c = x[i].matches("\\d+") && y[i].matches("\\d+")
					? new BigInteger(x[i]).compareTo(new BigInteger(y[i])) : x[i].compareTo(y[i]);
			if (c != 0) {
				return c;
			}
		}
		// All shared segments tied, so for 1.2 against 1.2.0 this gives 2 - 3 = -1.
		return x.length - y.length;
	}
	
	
}
