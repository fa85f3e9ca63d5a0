package com.tordafen.app.base;

import com.library.view.backlayout.SwipeBackLayout;

/**
 * A short vibration when a swipe-back starts at a tracked edge.
 */
final class SwipeVibrateListener implements SwipeBackLayout.SwipeListener {
	final BaseActivity owner;

	SwipeVibrateListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onEdgeTouch(int edgeFlag) {
		owner.vibrate(BaseActivity.VIBRATE_DURATION);
	}
}
