/*
 * Looks up this app's PackageInfo once, at construction, through the context's PackageManager. If
 * the lookup throws NameNotFoundException, the trace is printed and packageInfo stays null, so
 * readers must check it.
 */
package com.tordafen.yq.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoHolder {
	public PackageManager packageManager;
	public PackageInfo packageInfo = null;

	public PackageInfoHolder(final Context context) {
		this.packageManager = context.getPackageManager();
		try {
			this.packageInfo = this.packageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
		}
	}
}
