/*
 * Opens RepeatCodeActivity with the account phone as phonenum and with isFromChangeBunding set to
 * true.
 */
package com.tordafen.yq.page.changebunding;

import android.content.Intent;
import android.view.View;

import com.tordafen.yq.page.RepeatCodeActivity;

final class RepeatCodeClickListener implements View.OnClickListener {
	final ChangeBundingIndexActivity activity;

	RepeatCodeClickListener(ChangeBundingIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplication(), RepeatCodeActivity.class);
		// accountPhone is read at click time, so it holds the value stored at the end of the
		// activity's onCreate.
		intent.putExtra("phonenum",activity.accountPhone);
		intent.putExtra("isFromChangeBunding",true);
		activity.startActivity(intent);
	}
}
