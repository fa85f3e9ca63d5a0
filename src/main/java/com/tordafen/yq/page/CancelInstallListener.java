/*
 * Closes the ready-to-install dialog without installing. The downloaded APK stays in Downloads, so
 * a later check with a newer server version offers the install again.
 */
package com.tordafen.yq.page;

import android.app.Dialog;
import android.view.View;

final class CancelInstallListener implements View.OnClickListener {
	private final Dialog dialog;
	final AppUpdater updater;

	CancelInstallListener(final AppUpdater updater, final Dialog dialog) {
		super();
		this.updater = updater;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
