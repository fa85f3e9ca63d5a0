/*
 * Retry handler for the V26 empty layout. It hides the layout, resets lastDocTime to 0 so
 * fetchArticles asks for the newest page, and shows the list again.
 */
package com.tordafen.yq.page.channel;

import android.view.View;

final class ChannelV26RetryClickListener implements View.OnClickListener {
	final ChannelListActivityV26 activity;

	ChannelV26RetryClickListener(ChannelListActivityV26 paramChannelListActivityV26) {
		activity = paramChannelListActivityV26;
	}

	@Override
	public final void onClick(View paramView) {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.lastDocTime = 0;
		activity.fetchArticles(activity.lastDocTime);
		activity.mListView.setVisibility(View.VISIBLE);
	}
}
