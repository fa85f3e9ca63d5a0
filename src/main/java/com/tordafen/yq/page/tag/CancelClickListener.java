/*
 * Closes the tag dialog by cancelling it when the cancel view is clicked.
 */
package com.tordafen.yq.page.tag;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
	final CollectTagDialog dialog;

	CancelClickListener(CollectTagDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
