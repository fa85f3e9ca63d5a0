/*
 * Cancel-button listener for the captcha popup; dismissing the popup also fires
 * PopupDismissListener, which restores the window alpha.
 */
package com.tordafen.yq.page;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener {
    final GraphVerifyCodeCallback callback;

    PopupCancelListener(final GraphVerifyCodeCallback graphVerifyCodeCallback) {
        this.callback = graphVerifyCodeCallback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.popupWindow.dismiss();
    }
}
