/*
 * When its button is pressed, it starts the stored intent through the stored context;
 * showConfirmIntent uses it for the yes button.
 */
package com.tordafen.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class StartActivityClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final Intent intent;

	StartActivityClickListener(final Context cx, final Intent intent) {
		super();
		this.context = cx;
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.context.startActivity(this.intent);
	}
}
