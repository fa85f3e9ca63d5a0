/*
 * Handles taps on the help alert's items. Position 0 starts a direct call to the fixed support
 * number, and any other position does nothing.
 */
package com.tordafen.yq.page.changebunding;

import android.content.Intent;
import android.net.Uri;

import com.tordafen.yq.alertview.AlertItemListener;

final class CallPhoneItemListener implements AlertItemListener {
	final ChangeBundingIndexActivity activity;

	CallPhoneItemListener(ChangeBundingIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		switch (position) {
			case 0:
				// 直接拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL);
				String phoneNumber = "02012345678";
				// ACTION_CALL dials at once rather than opening the dialer, so the app needs the
				// CALL_PHONE permission.
				intent.setData(Uri.parse("tel:" + phoneNumber));
				activity.startActivity(intent);
				break;
		}
	}
}
