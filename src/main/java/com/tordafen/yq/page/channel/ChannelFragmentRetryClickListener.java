/*
 * Retry handler for the fragment's empty layout. It hides the layout, resets the paging cursor to
 * 0 so the newest page is requested again, and shows the list.
 */
package com.tordafen.yq.page.channel;

import android.view.View;

final class ChannelFragmentRetryClickListener implements View.OnClickListener {
	final ChannelListFragment fragment;

	ChannelFragmentRetryClickListener(
			ChannelListFragment paramChannelListFragment) {
		fragment = paramChannelListFragment;
	}

	@Override
	public final void onClick(View paramView) {
		fragment.emptyLayout.setVisibility(View.GONE);
		fragment.lastReltime = 0;
		fragment.loadArticles(fragment.lastReltime);
		fragment.mListView.setVisibility(View.VISIBLE);
    }
}
