/*
 * Timer task that sends a logged-out user from IndexActivity to LoginActivity and closes the index
 * screen; a logged-in user stays where they are.
 */
package com.tordafen.yq.page;

import java.util.TimerTask;

import com.tordafen.app.util.ActivityLauncher;

final class LoginRedirectTask extends TimerTask {
    final IndexActivity activity;

    LoginRedirectTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Timer threads are not the UI thread, so the check and the navigation are posted to it.
        activity.runOnUiThread(() -> {
        // 未登录时跳转到登录页
        if (!IndexActivity.isLoggedIn(activity)) {
            ActivityLauncher.startActivityWithExtras(activity, LoginActivity.class);
            activity.finish();
        }
        });
    }
}
