/*
 * Handler that reloads the channel fragment's channels on message 1, the code PollTask posts; any
 * other code only reaches the base handler.
 */
package com.tordafen.yq.page.fragment;

import android.os.Handler;
import android.os.Message;

final class FragmentRefreshHandler extends Handler {
	final ExclusiveChannelFragment host;

	FragmentRefreshHandler(ExclusiveChannelFragment fragment) {
		host = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.loadChannels();
			break;
		}
		super.handleMessage(msg);
	}
}
