package com.tordafen.yq.page.fragment;

import android.view.View;

import com.tordafen.yq.alertview.AlertView.Style;
import com.tordafen.yq.alertview.AlertViewBuilder;

/**
 * Tells trial accounts that private messaging is closed, with one dismiss button and no action
 * attached.
 */
final class TrialAccountClickListener implements View.OnClickListener {
	final MyselfFragment host;

	TrialAccountClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View v) {
		AlertViewBuilder builder = new AlertViewBuilder();
		builder.context = host.getActivity();
		AlertViewBuilder alertBuilder = builder.setStyle(Style.Alert);
		alertBuilder.title = "提示";
		alertBuilder.message = "该账户是体验账号，私信功能暂不开放。";
		alertBuilder.cancelText = "确定";
		alertBuilder.destructive = null;
		alertBuilder.build().show();
	}
}
