/*
 * Click handler that reads the app version name and then starts the fragment's update check.
 */
package com.tordafen.yq.page.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final MyselfFragment host;

	RefreshClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		host.getVersionName();
		host.checkUpdate();
	}

}
