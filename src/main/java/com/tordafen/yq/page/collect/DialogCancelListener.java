package com.tordafen.yq.page.collect;

import android.content.DialogInterface;
import android.content.Intent;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final TagClickListener clickListener;

	DialogCancelListener(TagClickListener clickListener2) {
		this.clickListener = clickListener2;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Sent as a global broadcast so that MyCollectionListActivity's refreshReceiver,
		// registered with registerReceiver, receives it.
		Intent data = new Intent("com.tordafen.yq.refreshcol");
		clickListener.adapter.fragment.context2.sendBroadcast(data);
	}
}
