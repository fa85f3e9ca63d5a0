/*
 * Handler for the friend list's timer message 1 that marks the first load done and re-creates the
 * fragment's DAOs; other codes are ignored.
 */
package com.tordafen.yq.page.fragment;

import android.os.Handler;
import android.os.Message;

final class FriendListHandler extends Handler {
	final FriendListFragment host;

	FriendListHandler(FriendListFragment fragment) {
		host = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.firstLoad = false;
			host.initDaos();
			break;
		}
		super.handleMessage(msg);
	}
}
