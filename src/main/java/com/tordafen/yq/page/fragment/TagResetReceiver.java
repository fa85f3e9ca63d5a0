/*
 * Rebuilds the collection tags on each broadcast: the list and the radio buttons are emptied
 * before loadTags runs, so the reloaded tags replace the old ones.
 */
package com.tordafen.yq.page.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TagResetReceiver extends BroadcastReceiver {
	final CollectionTagFragment fragment;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 标签通知
		// 收藏标签更新通知广播接收者
		fragment.tagList.clear();
		fragment.tagGroup.removeAllViews();
		fragment.loadTags();
	}

	TagResetReceiver(CollectionTagFragment fragment) {
		this.fragment = fragment;
	}
}
