/*
 * Click listener that closes ChannelListActivityV26 by calling its finish method on any click.
 */
package com.tordafen.yq.page.channel;

import android.view.View;

final class ChannelV26FinishClickListener implements View.OnClickListener {
	final ChannelListActivityV26 activity;

	ChannelV26FinishClickListener(ChannelListActivityV26 paramChannelListActivityV26) {
		activity = paramChannelListActivityV26;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
