/*
 * After each edit, compares the trimmed repeat entry with the trimmed new password. It sets the
 * activity's repeatPsdValid flag, which the submit button reads.
 */
package com.tordafen.yq.page;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PsdConfirmWatcher implements TextWatcher {
	final ResetLoginPsdActivity activity;

	PsdConfirmWatcher(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		final String newPsd = activity.newPsdInput.getText().toString().trim();
		final String repeatPsd = activity.repeatPsdInput.getText().toString().trim();
		// When the entries differ, the mismatch tip is shown and the flag is cleared.
		if (!repeatPsd.equals(newPsd)) {
			activity.repeatPsdTip.setVisibility(View.VISIBLE);
			activity.repeatPsdValid = false;
		} else {
			// Matching entries shorter than 8 characters hide the tip but leave the flag false;
			// for example, "abc123" typed twice stays invalid.
			if (repeatPsd.length() < 8) {
				activity.repeatPsdValid = false;
			} else {
				activity.repeatPsdValid = true;
			}
			activity.repeatPsdTip.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

}
