/*
 * Handler that, on message 1, sets the unread letter count label from
 * host.updateUnreadLetterCount(); other codes are ignored.
 */
package com.tordafen.yq.page.fragment;

import android.os.Handler;
import android.os.Message;

final class TitleRefreshHandler extends Handler {
	final MyselfFragment host;

	TitleRefreshHandler(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.smsNumText.setText(host.updateUnreadLetterCount());
			break;
		}
		super.handleMessage(msg);
	}
}
