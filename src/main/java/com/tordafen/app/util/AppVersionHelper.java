package com.tordafen.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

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
	
	
}
