/*
 * Closes the dialog and asks the system to open the downloaded APK at the path found by the
 * version check, using the package archive MIME type.
 */
package com.tordafen.yq.page;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class InstallClickListener implements View.OnClickListener {
	private final String apkPath;
	private final Dialog dialog;
	final AppUpdater updater;

	InstallClickListener(final AppUpdater updater, final Dialog dialog, final String apkPath) {
		super();
		this.updater = updater;
		this.dialog = dialog;
		this.apkPath = apkPath;
	}

	// 安装
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		// NEW_TASK lets the start succeed when updater.context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		updater.context.startActivity(intent);
	}
}
