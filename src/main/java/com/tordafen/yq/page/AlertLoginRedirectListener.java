/*
 * Handles a choice in an alert raised from the password reset screen. Only index 0 opens the login
 * screen; any other index does nothing.
 */
package com.tordafen.yq.page;

import android.content.Intent;

import com.tordafen.yq.alertview.AlertItemListener;

/**
 * 跳转到登录页面
 */
final class AlertLoginRedirectListener implements AlertItemListener {
	final ResetLoginPsdActivity activity;

	AlertLoginRedirectListener(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final int index) {
		switch (index) {
		case 0: {
			final Intent intent = new Intent(activity, LoginActivity.class);
			// With CLEAR_TOP, a login activity already in the task is brought forward and the
			// activities above it are finished, instead of a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
			break;

		default:
			break;
		}
	}
}
