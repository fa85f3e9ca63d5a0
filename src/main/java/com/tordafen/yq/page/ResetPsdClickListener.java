package com.tordafen.yq.page;

import android.view.View;

import com.tordafen.app.util.ToastUtils;

/**
 * 提交新密码
 */
final class ResetPsdClickListener implements View.OnClickListener {
	final ResetLoginPsdActivity activity;

	private ResetPsdClickListener(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	// Delegates to the private constructor
	ResetPsdClickListener(final ResetLoginPsdActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(final View v) {
		// Submits only when both watcher flags are set. The untrimmed text is sent, while
		// validation used the trimmed value.
		if (activity.newPsdValid && activity.repeatPsdValid) {
			final String value = activity.newPsdInput.getText().toString();
			ResetLoginPsdActivity.updateLoginPwd(activity, value);
		} else {
			if (!activity.newPsdValid) {
				ToastUtils.showToast(activity, "必须输入8位以上的字母和数字组合");
			} else if (!activity.repeatPsdValid) {
				ToastUtils.showToast(activity, "两次输入不一致");
			}
		}
	}
}
