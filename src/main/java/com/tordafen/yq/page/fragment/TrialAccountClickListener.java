/*
 * Public click handler that shows the trial-account private-letter notice from any Context, the
 * same alert SelectFriendsClickListener builds from the friend list fragment.
 */
package com.tordafen.yq.page.fragment;

import android.content.Context;
import android.view.View;

import com.tordafen.yq.alertview.AlertView.Style;
import com.tordafen.yq.alertview.AlertViewBuilder;

public final class TrialAccountClickListener implements View.OnClickListener {
	final Context host;

	public TrialAccountClickListener(Context context) {
		host = context;
	}

	@Override
	public final void onClick(View v) {
		AlertViewBuilder builder = new AlertViewBuilder();
		builder.context = host;
		AlertViewBuilder alertBuilder = builder.setStyle(Style.Alert);
		alertBuilder.title = "提示";
		alertBuilder.message = "该账户是体验账号，私信功能暂不开放。";
		alertBuilder.cancelText = "确定";
		// With no destructive button and no item listener set, the single cancel button just
		// dismisses the alert.
		alertBuilder.destructive = null;
		alertBuilder.build().show();
	}
}
