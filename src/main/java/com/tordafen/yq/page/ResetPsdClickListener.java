package com.tordafen.yq.page;

import android.view.View;

import com.tordafen.app.util.ToastUtils;

/**
 * 提交新密码
 */
final class ResetPsdClickListener implements View.OnClickListener {
	final ResetLoginPsdActivity activity;

	ResetPsdClickListener(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Submits only when both watcher flags are set and the entries still match (the first may
		// have changed after the repeat was checked). The trimmed text that was validated is sent.
		final String value = activity.newPsdInput.getText().toString();
		final boolean repeatValid = activity.repeatPsdValid
				&& value.trim().equals(activity.repeatPsdInput.getText().toString().trim());
		if (activity.newPsdValid && repeatValid) {
			ResetLoginPsdActivity.updateLoginPwd(activity, value.trim());
		} else {
			if (!activity.newPsdValid) {
				ToastUtils.showToast(activity, "必须输入8位以上的字母和数字组合");
			} else if (!repeatValid) {
				ToastUtils.showToast(activity, "两次输入不一致");
			}
		}
	}
}
