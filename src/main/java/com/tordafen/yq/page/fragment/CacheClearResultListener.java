/*
 * Acts on the cache dialog's answer: position 0 resets the label to the empty-cache text and
 * clears the cache, and any other position does nothing.
 */
package com.tordafen.yq.page.fragment;

import com.tordafen.yq.alertview.AlertItemListener;

final class CacheClearResultListener implements AlertItemListener {
	final MyselfFragment host;

	CacheClearResultListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onItemClick(int position) {
		switch (position) {
		case 0:
			host.cacheNumText.setText("无可清除的缓存");
			host.clearCache();
			break;
		}
	}
}
