/*
 * Refreshes the cache size label of its MyselfFragment each time the registered broadcast arrives,
 * using the fragment's own size formatting.
 */
package com.tordafen.yq.page.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CacheSizeReceiver extends BroadcastReceiver {
	final MyselfFragment fragment;
	CacheSizeReceiver(MyselfFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.cacheNumText.setText(fragment.getCacheSize());
	}
}
