/*
 * When a tag dialog is cancelled, sends the global "com.tordafen.yq.refreshcol" broadcast through
 * hostContext, which MyCollectionListActivity registers for with registerReceiver.
 */
package com.tordafen.yq.page.collect;

import android.content.DialogInterface;
import android.content.Intent;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final TagClickListener clickListener;

	DialogCancelListener(TagClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		Intent data = new Intent("com.tordafen.yq.refreshcol");
		clickListener.adapter.fragment.hostContext.sendBroadcast(data);
	}
}
