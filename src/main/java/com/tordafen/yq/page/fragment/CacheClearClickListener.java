/*
 * Click handler that asks for confirmation before clearing the local cache and hands the answer to
 * CacheClearResultListener.
 */
package com.tordafen.yq.page.fragment;

import android.view.View;

import com.tordafen.yq.alertview.AlertView.Style;
import com.tordafen.yq.alertview.AlertViewBuilder;

final class CacheClearClickListener implements View.OnClickListener {
	final MyselfFragment host;

	CacheClearClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The label holds this exact text once the cache has been cleared, so comparing against it
		// skips the dialog when there is nothing to clear.
		if (!host.cacheNumText.getText().toString().equals("无可清除的缓存")) {
			AlertViewBuilder builder = new AlertViewBuilder();
			builder.context = host.getActivity();
			AlertViewBuilder alertBuilder = builder.setStyle(Style.Alert);
			alertBuilder.title = "清除提示";
			alertBuilder.message = "清除本地缓存，但可能影响离线使用";
			alertBuilder.cancelText = "取消";
			alertBuilder.others = new String[] { "确定" };
			alertBuilder.destructive = null;
			alertBuilder.onItemClickListener = new CacheClearResultListener(host);
			alertBuilder.build().show();
		}
	}
}
