/*
 * Timer task that posts message 1 to the channel fragment's handler, so the reload runs on that
 * handler's thread rather than the timer's.
 */
package com.tordafen.yq.page.fragment;

import android.os.Message;

import java.util.TimerTask;

final class PollTask extends TimerTask {
	final ExclusiveChannelFragment host;

	PollTask(ExclusiveChannelFragment fragment) {
		host = fragment;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		host.handler.sendMessage(message);
	}
}
