/*
 * When run, queues a message with code 3 and a timestamped text to the owner's uiHandler for it to
 * handle.
 */
package com.tordafen.app.base;

import android.os.Message;

final class RefreshPoster implements Runnable {

	final BaseSwipeListFragment owner;

	RefreshPoster(BaseSwipeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message msg = owner.uiHandler.obtainMessage(3);
		msg.obj = "After more " + System.currentTimeMillis();
		msg.sendToTarget();
	}

}
