/*
 * Loads the next page of friends into the grid when the load-more view is tapped, appending the
 * results to the activity's existing list.
 */
package com.tordafen.yq.friendselectbook;

import android.view.View;

import com.tordafen.yq.bean.Friend;

import java.util.List;

final class LoadMoreClickListener implements View.OnClickListener {
	final SelectFriendActivity activity;

	LoadMoreClickListener(SelectFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// page is advanced before the query, so the first tap after initData's page 1 fetches page
		// 2.
		activity.page += 1;
		List<Friend> tempFriends = activity.friendDao.findFriendPage(activity.page, activity.pageSize, activity.accountName,
				activity.groupCode).items;
		// A short page means no rows remain, so the view hides; for example, 30 rows out of a
		// pageSize of 50. An exactly full final page leaves it visible for one more empty load.
		if (tempFriends.size() < activity.pageSize) {
			activity.lookAllMemberView.setVisibility(View.GONE);
		}

		activity.friends.addAll(tempFriends);
		activity.adapter.notifyDataSetChanged();
	}

}
