/*
 * Opens a private-letter screen for the tapped friend and packs the friend's user name and real
 * name into the fragment's shared serializable map.
 */
package com.tordafen.yq.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.yq.page.entity.FriendListMsg;
import com.tordafen.yq.page.privateletter.PrivateLetterActivity;

import java.util.HashMap;
import java.util.Map;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendListFragment host;

	FriendItemClickListener(FriendListFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> data = new HashMap<String, Object>();
		// The row position indexes friendMsgs directly, so that list must be in the same order as
		// the rows.
		FriendListMsg messageData = host.friendMsgs.get(position);
		Intent i = new Intent(host.getActivity(), PrivateLetterActivity.class);
		data.put("friendName", messageData.getUsername());
		data.put("friendtruename", messageData.getTruename());
		// A fresh map is set on the single shared friendMap on each tap, so the extra carries only
		// the tapped friend.
		host.friendMap.setMap(data);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", host.friendMap);
		i.putExtras(bundle);
		host.startActivity(i);
	}
}
