/*
 * Hands the serializable "pl" extra of each broadcast it gets, a private letter, to
 * PLlistFragment.addLocalLetter, which appends it and scrolls to it.
 */
package com.tordafen.yq.page.privateletter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordafen.yq.bean.PrivateLetter;

public class PLReciver extends BroadcastReceiver {
	final PLlistFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		PrivateLetter letter = (PrivateLetter) intent.getSerializableExtra("pl");
		fragment.addLocalLetter(letter);
	}

	public PLReciver(PLlistFragment fragment) {
		this.fragment = fragment;
	}

}
