/*
 * Receives the outcome of the APK file download that ApkDownloadStarter begins, and drives the
 * updater's shared notification. Progress callbacks redraw the progress bar in the notifier's
 * remote views and repost notification id 1. On success the file's permissions are set and it is
 * moved to updater.apkPath. It is then checked against the installed app's signatures and, if they
 * match, announced by a notification whose tap opens the installer. apkPath must already hold the
 * final path when the download ends; ApkDownloadStarter sets it before starting.
 */
package com.tordafen.yq.page;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Toast;

import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.yq.utils.PackageInfoHolder;
import com.tordafen.yq.utils.UpdateNotifier;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

final class ApkDownloadCallback extends RequestCallBack<File> {
	final AppUpdater updater;

	ApkDownloadCallback(final AppUpdater updater) {
		super();
		this.updater = updater;
	}

	@Override
	public final void onFailure(final HttpException error, final String msg) {
		AppLog.error(msg);
		DialogUtils.showLongToast(this.updater.context, "下载失败");
		error.printStackTrace();
	}

	@Override
	public final void onLoading(final long total, final long current, final boolean isUploading) {
		// The first callback, before any bytes arrive, is skipped so the bar is not redrawn at
		// zero.
		if (current == 0) {
			return;
		}
		final BigDecimal totalBytes = new BigDecimal(total);
		final BigDecimal currentBytes = new BigDecimal(current);
		// The ratio is kept to eight decimals before scaling to a percent. For example, 512 of
		// 2048 bytes gives 0.25, shown as "25.0".
		final float percent = currentBytes.divide(totalBytes, 8, BigDecimal.ROUND_HALF_EVEN).floatValue() * 100.0F;
		final UpdateNotifier notifier = updater.notifier;
		notifier.remoteViews.setProgressBar(R.id.updatehelper_notification_progress_pb, 100, (int) percent, false);
		notifier.remoteViews.setTextViewText(R.id.updatehelper_notification_progress_tv,
				String.format("%.1f", Float.valueOf(percent)));
		// Reposting under the same id replaces the one notification rather than adding more. The
		// success notification below uses id 1 too and takes its place.
		notifier.notificationManager.notify(1, notifier.notification);
	}

	@Override
	public final void onSuccess(final ResponseInfo<File> response) {
		final AppUpdater app = updater;
		final File targetFile = response.result;
		final String targetFile_path = targetFile.getAbsolutePath();
		final String parentDir_path = targetFile.getParent();

		// 为安装新版本设置权限
		AppUpdater.execCommand(new String[] { "chmod", "705", parentDir_path });
		// Mode 705 lets other users enter and list the download directory, and 604 lets them read
		// the file, while the group gets no access.
		AppUpdater.execCommand(new String[] { "chmod", "604", targetFile_path });
		final File temp = new File(targetFile_path);
		// The temporary .tmp file takes the final nfby_<version>.apk name held in apkPath.
		// VersionCheckCallback later looks for a finished download under that name.
		temp.renameTo(new File(app.apkPath));

		// 校验安装包签名与当前应用一致
		final File downloaded = new File(app.apkPath);
		// On a mismatch the file is deleted, so a later version check finds no APK and offers the
		// download again instead of the install.
		if (!hasInstalledAppSignature(app.context, downloaded.getAbsolutePath())) {
			downloaded.delete();
			AppLog.error("安装包签名校验失败");
			DialogUtils.showLongToast(app.context, "下载失败");
			return;
		}

		// 提示更新完成
		final UpdateNotifier notifier = updater.notifier;
		final File apkFile = new File(updater.apkPath);
		final NotificationManager manager = notifier.notificationManager;
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		final PendingIntent pendingIntent = PendingIntent.getActivity(notifier.context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification notification = new Notification(R.drawable.ic_launcher, null, System.currentTimeMillis());
		final Context context = notifier.context;
		final PackageInfoHolder appInfo = notifier.packageHolder;
		// The notification title is the app's label from the held package info, or empty when that
		// info is null.
		notification.setLatestEventInfo(context,
				appInfo.packageInfo != null
						? (String) appInfo.packageInfo.applicationInfo.loadLabel(appInfo.packageManager)
						: "",
				"下载完成,点击安装", pendingIntent);
		notification.icon = android.R.drawable.stat_sys_download_done;
		// Auto-cancel clears the notification once it is tapped. Insistent repeats its alert until
		// the user responds.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT | Notification.FLAG_SHOW_LIGHTS;
		manager.notify(1, notification);
		Toast.makeText(notifier.context, "下载完成", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true only when the archive can be parsed, declares this app's package name, and its
	 * signer set equals the installed app's. Signatures are compared as sets, so their order does
	 * not matter. A null or empty archive signature list, a null installed list, or the installed
	 * package not being found all give false.
	 */
	private static boolean hasInstalledAppSignature(final Context context, final String archivePath) {
		try {
			final PackageManager pm = context.getPackageManager();
			final PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			final PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
