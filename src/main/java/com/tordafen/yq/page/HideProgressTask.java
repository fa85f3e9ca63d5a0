/*
 * Runnable that LoginRequestCallback posts 3000 ms after a successful login; it hides the loading
 * container and shows the pre-login layout again.
 */
package com.tordafen.yq.page;

import android.view.View;

final class HideProgressTask implements Runnable {
    final LoginRequestCallback loginCallback;

    HideProgressTask(final LoginRequestCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        System.out.println("-->隐藏");
        this.loginCallback.activity.loginLoadContainer.setVisibility(View.GONE);
        this.loginCallback.activity.beforeLoginLayout.setVisibility(View.VISIBLE);
    }
}
