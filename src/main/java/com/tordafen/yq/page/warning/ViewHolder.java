/*
 * Holds the name TextView of one row built by MoreFriendsAdapter, plus that adapter.
 */
package com.tordafen.yq.page.warning;

import android.widget.TextView;

/**
 * 
 * [好友列表ViewHolder]
 * 
 */
public final class ViewHolder {
	final MoreFriendsAdapter adapter;
	public TextView friend;

	public ViewHolder(MoreFriendsAdapter adapter) {
		this.adapter = adapter;
	}
}
