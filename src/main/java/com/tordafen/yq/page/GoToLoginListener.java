/*
 * Opens the login screen and finishes the welcome activity, so back from login does not return to
 * the guide pages.
 */
package com.tordafen.yq.page;

import android.view.View;

import com.tordafen.app.util.ActivityLauncher;

/**
 * 登录页面
 */
final class GoToLoginListener implements View.OnClickListener {
	final WelcomeActivity activity;

	GoToLoginListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ActivityLauncher.startActivityWithExtras(activity, LoginActivity.class);
		activity.finish();
	}
}
