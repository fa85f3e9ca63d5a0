/*
 * Click handler on the friend list that shows an alert saying private letters are closed for trial
 * accounts, with one dismiss button.
 */
package com.tordafen.yq.page.fragment;

import android.view.View;

import com.tordafen.yq.alertview.AlertView.Style;
import com.tordafen.yq.alertview.AlertViewBuilder;

final class SelectFriendsClickListener implements View.OnClickListener {
	final FriendListFragment host;

	SelectFriendsClickListener(FriendListFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		AlertViewBuilder builder = new AlertViewBuilder();
		builder.context = host.getActivity();
		AlertViewBuilder alertBuilder = builder.setStyle(Style.Alert);
		alertBuilder.title = "提示";
		alertBuilder.message = "该账户是体验账号，私信功能暂不开放。";
		alertBuilder.cancelText = "确定";
		// No destructive button and no item listener are set here, so tapping the single button
		// only closes the alert.
		alertBuilder.destructive = null;
		alertBuilder.build().show();
	}
}
