/*
 * Builds, but never posts, a download-progress notification. It uses the system download icon,
 * cancels itself when tapped, and shows a custom layout whose icon is the app's own icon. Posting
 * it through notificationManager is left to whoever holds this object.
 */
package com.tordafen.yq.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.nfmedia.yq.R;

/**
 * Suppresses the warnings from the old Notification constructor and public fields used below.
 */
@SuppressWarnings("deprecation")
public final class UpdateNotifier {
	public Context context;
	public NotificationManager notificationManager;
	public Notification notification;
	public RemoteViews remoteViews;
	public PackageInfoHolder packageHolder;

	public UpdateNotifier(final Context context,
			final PackageInfoHolder packageHolder) {
		this.context = context;
		this.packageHolder = packageHolder;
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification();
		this.notification.icon = android.R.drawable.stat_sys_download;
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// With no PackageInfo, the package name is an empty string and the icon below falls back
		// to the system info icon.
		this.remoteViews = new RemoteViews(
				this.packageHolder.packageInfo != null ? this.packageHolder.packageInfo.packageName
						: "", R.layout.updatehelper_notification_progress);
		this.remoteViews.setImageViewResource(R.id.updatehelper_notification_progress_icon,
				this.packageHolder.packageInfo != null ? this.packageHolder.packageInfo.applicationInfo.icon
						: android.R.drawable.ic_dialog_info);
		this.notification.contentView = this.remoteViews;
		// A PendingIntent for a service with an empty Intent, request code 0 and no flags.
		this.notification.contentIntent = PendingIntent.getService(context, 0,
				new Intent(), 0);
	}
}
