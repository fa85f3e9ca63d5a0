/*
 * Adapter callback that reloads the channel fragment's channels whenever the adapter reports an
 * action.
 */
package com.tordafen.yq.page.fragment;

import com.tordafen.yq.adapter.ActionCallback;

final class RefreshAdapterListener implements ActionCallback {
	final ExclusiveChannelFragment host;

	RefreshAdapterListener(ExclusiveChannelFragment exclusivechannelfragment) {
		host = exclusivechannelfragment;
	}

	@Override
	public final void onAction() {
		host.loadChannels();
	}
}
