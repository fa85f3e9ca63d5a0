/*
 * Runs whenever the captcha popup closes, whether by cancel, an outside tap or a successful
 * submit, and sets the window alpha back from the 0.5 dim to fully opaque.
 */
package com.tordafen.yq.page;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final GraphVerifyCodeCallback callback;

    PopupDismissListener(final GraphVerifyCodeCallback graphVerifyCodeCallback) {
        this.callback = graphVerifyCodeCallback;
    }

    @Override
    public void onDismiss() {
        this.callback.activity.setWindowAlpha(1.0f);
    }
}
