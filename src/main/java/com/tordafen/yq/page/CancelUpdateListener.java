/*
 * Closes the new-version dialog without requesting the download, so nothing is fetched until a
 * later check shows the dialog again.
 */
package com.tordafen.yq.page;

import android.app.Dialog;
import android.view.View;

final class CancelUpdateListener implements View.OnClickListener {
	private final Dialog dialog;
	final AppUpdater updater;

	CancelUpdateListener(final AppUpdater updater, final Dialog dialog) {
		super();
		this.updater = updater;
		this.dialog = dialog;
	}

	// 取消
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
