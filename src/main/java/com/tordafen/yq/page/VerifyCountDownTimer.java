/*
 * Runs a 60-second countdown that ticks once a second, keeping the send-code button unclickable
 * and showing the seconds left, then makes it clickable again with a retry label.
 */
package com.tordafen.yq.page;

import android.os.CountDownTimer;

final class VerifyCountDownTimer extends CountDownTimer {
	final PhoneVerificationActivity activity;	
	public VerifyCountDownTimer(PhoneVerificationActivity phoneverification) {
		super(60000, 1000);
		this.activity = phoneverification;
	}
	@Override
	public final void onFinish() {
		activity.sendCodeButton.setText("重新验证");
		activity.sendCodeButton.setClickable(true);
	}
	@Override
	public final void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Integer division floors, so 59400 ms left shows as 59.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "s后重发");
	}
}
