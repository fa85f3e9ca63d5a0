/*
 * Closes the change-binding screen when its back view is clicked, by finishing the activity it was
 * built with.
 */
package com.tordafen.yq.page.changebunding;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final ChangeBundingIndexActivity activity;
	BackClickListener(ChangeBundingIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
