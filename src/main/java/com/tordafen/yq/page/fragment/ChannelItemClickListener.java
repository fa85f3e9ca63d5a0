/*
 * Opens the channel list screen for the tapped row and passes the channel's id, name and show type
 * as extras.
 */
package com.tordafen.yq.page.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.page.channel.ChannelListActivityV26;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final ExclusiveChannelFragment host;

	ChannelItemClickListener(ExclusiveChannelFragment exclusivechannelfragment) {
		host = exclusivechannelfragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items in channels must be in row order, or the index fails.
		Channel channel = host.channels.get(position);
		// Each value is copied into the intent under a fixed string key, so a screen that reads
		// these extras must use exactly these names.
		Intent intent = new Intent();
		intent.setClass(host.getActivity(), ChannelListActivityV26.class);
		intent.putExtra("channelid", channel.getChannelid());
		intent.putExtra("channelname", channel.getChannelname());
		intent.putExtra("showtype", channel.getShowtype());
		host.startActivity(intent);
	}
}
