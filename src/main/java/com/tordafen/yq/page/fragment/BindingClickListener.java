/*
 * Click handler on the profile screen that sends the user to phone verification when no phone is
 * bound, otherwise to the change-binding screen.
 */
package com.tordafen.yq.page.fragment;

import android.content.Intent;
import android.view.View;

import com.tordafen.app.AppContext;
import com.tordafen.yq.page.PhoneVerificationActivity;
import com.tordafen.yq.page.changebunding.ChangeBundingIndexActivity;

final class BindingClickListener implements View.OnClickListener {
	final MyselfFragment host;

	BindingClickListener(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onClick(View view) {
		// An empty stored phone means none is bound; the value must not be null, since equals is
		// called on it.
		String phoneNum = AppContext.context().getAccountPhone();
		if (phoneNum.equals("")) {
			Intent i = new Intent(host.getActivity(),
					PhoneVerificationActivity.class);
			i.putExtra("isFromChangeBundingMobile", true);
			host.startActivity(i);
		} else {
			Intent i = new Intent(host.getActivity(),
					ChangeBundingIndexActivity.class);
			host.startActivity(i);
		}
	}
}
