/*
 * Dialog button handler that dials the fixed number shown by PhoneCallClickListener, starting the
 * call through the fragment that listener holds.
 */
package com.tordafen.yq.page.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallConfirmListener implements DialogInterface.OnClickListener {
	final PhoneCallClickListener caller;

	CallConfirmListener(PhoneCallClickListener phonecallclicklistener) {
		caller = phonecallclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent in = new Intent("android.intent.action.CALL",
				Uri.parse("tel:02012345678"));
		caller.host.startActivity(in);
	}
}
