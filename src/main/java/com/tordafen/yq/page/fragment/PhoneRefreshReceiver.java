/*
 * Receiver that refreshes the profile screen's masked phone number when the phone-refresh action
 * arrives.
 */
package com.tordafen.yq.page.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordafen.app.AppContext;

final class PhoneRefreshReceiver extends BroadcastReceiver {
	final MyselfFragment host;

	PhoneRefreshReceiver(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.tordafen.app.phonenumrefresh")) {
			// For an 11-character number, characters 0 to 2 and 8 to 10 are kept and the five
			// between become six asterisks; with fewer than 8 characters, substring throws.
			String phone = AppContext.context().getAccountPhone();
			// show the phone number with its middle digits masked
			String msg = phone.substring(0, 3) + "******"
					+ phone.substring(8, phone.length());
			host.mobileText.setText(msg);
		}
	}
}
