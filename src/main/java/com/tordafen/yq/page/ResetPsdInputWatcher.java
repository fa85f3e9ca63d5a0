/*
 * After each edit, trims the new-password field and passes it to checkNewPsd, which holds the
 * rule. Leading and trailing spaces therefore never reach the check.
 */
package com.tordafen.yq.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入新密码进行动态验证
 */
final class ResetPsdInputWatcher implements TextWatcher {
	final ResetLoginPsdActivity activity;

	ResetPsdInputWatcher(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		final String newPsd = activity.newPsdInput.getText().toString().trim();
		ResetLoginPsdActivity.checkNewPsd(activity, newPsd);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
