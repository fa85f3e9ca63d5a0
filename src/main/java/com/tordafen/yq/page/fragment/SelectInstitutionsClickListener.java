/*
 * Click handler that opens the institution selection screen and then finishes the hosting
 * activity, so going back does not return to the channel screen.
 */
package com.tordafen.yq.page.fragment;

import android.view.View;

import com.tordafen.app.util.ActivityLauncher;
import com.tordafen.yq.page.SelectInstitutionsActivity;

final class SelectInstitutionsClickListener implements View.OnClickListener {
	final ExclusiveChannelFragment host;

	SelectInstitutionsClickListener(ExclusiveChannelFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startActivityWithExtras(host.getActivity(),
				SelectInstitutionsActivity.class);
		host.getActivity().finish();
	}
}
