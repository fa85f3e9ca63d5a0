package com.tordafen.yq.page.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows or hides the delete button on every row. MyCollectionListActivity always puts the
 * "showdel" extra when it sends this action.
 */
public class CollectionlistFragment$ACReciver extends BroadcastReceiver {
	final CollectionlistFragment fragment;

	public CollectionlistFragment$ACReciver(CollectionlistFragment paramCollectionListActivity) {
		fragment = paramCollectionListActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.showDelete = intent.getExtras().getBoolean("showdel");
		// Rebinding the rows applies the new flag.
		fragment.adapter.notifyDataSetChanged();
	}
}
