/*
 * Does nothing on click; showConfirmIntent uses it for the no button, and the dialog closes
 * itself.
 */
package com.tordafen.app.dialog;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
	IgnoreClickListener() {
		super();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
