/*
 * Handles a tap on an alert item for the phone verification screen: position 0 opens MainActivity2
 * and any other position does nothing.
 */
package com.tordafen.yq.page;

import android.content.Intent;

import com.tordafen.yq.alertview.AlertItemListener;

final class HomeJumpListener implements AlertItemListener {
	final PhoneVerificationActivity activity;
	HomeJumpListener(PhoneVerificationActivity phoneverification){
		this.activity = phoneverification;
	}
	@Override
	public final void onItemClick(int itemPosition) {
		switch (itemPosition) {
			case 0:
				Intent homeJump = new Intent(activity, MainActivity2.class);
				// CLEAR_TOP closes the activities above an existing MainActivity2 in the task
				// instead of stacking a new copy.
				homeJump.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(homeJump);
				break;

			default:
				break;
		}
	}
}
