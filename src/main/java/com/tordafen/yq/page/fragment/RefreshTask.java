/*
 * Timer task for the friend list: each run posts message 1 to refreshHandler, which moves the work
 * off the timer thread.
 */
package com.tordafen.yq.page.fragment;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	final FriendListFragment host;

	RefreshTask(FriendListFragment fragment) {
		host = fragment;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		host.refreshHandler.sendMessage(message);
	}
}
