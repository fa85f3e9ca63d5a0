/*
 * Logs the user out from the profile screen: it has the fragment send the logout, clears the push
 * alias and tags, broadcasts the logout action locally and stops both update services.
 */
package com.tordafen.yq.page.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.tordafen.yq.page.service.HttpUpdateLetterService;
import com.tordafen.yq.page.service.HttpUpdateService;

final class LogoutClickListener implements View.OnClickListener {
	final MyselfFragment host;

	LogoutClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		host.sendLogout();
		JPushInterface.setAliasAndTags(host.getActivity(), "", null, null);
		Intent i = new Intent();
		i.setAction("com.tordafen.yq.page.mainActivity.login_out");
		// Sent through LocalBroadcastManager, so only receivers registered in this process for
		// this action get it.
		LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcast(i);
		host.getActivity().stopService(
				new Intent(host.getActivity(), HttpUpdateLetterService.class));
		host.getActivity().stopService(
				new Intent(host.getActivity(), HttpUpdateService.class));
	}
}
