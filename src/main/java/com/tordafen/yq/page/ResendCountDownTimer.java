/*
 * Sixty-second countdown with one-second ticks that keeps RepeatCodeActivity's resend button
 * disabled and labelled with the seconds left, then re-enables it.
 */
package com.tordafen.yq.page;

import android.os.CountDownTimer;

final class ResendCountDownTimer extends CountDownTimer {
    final RepeatCodeActivity activity;

    public ResendCountDownTimer(RepeatCodeActivity activity) {
        super(60000L, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.sendCodeButton.setText("重新验证");
        activity.sendCodeButton.setClickable(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        // Integer division truncates, so 42,300 ms left shows 42s后重发.
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + "s后重发");
    }
}
