/*
 * Click handler on the profile screen that opens the password update screen, started from the
 * fragment with no extras.
 */
package com.tordafen.yq.page.fragment;

import android.content.Intent;
import android.view.View;

import com.tordafen.yq.page.user.PassWordUpdateActivity;

final class PasswordClickListener implements View.OnClickListener {
	final MyselfFragment host;

	PasswordClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(host.getActivity(), PassWordUpdateActivity.class);
		host.startActivity(i);
	}
}
