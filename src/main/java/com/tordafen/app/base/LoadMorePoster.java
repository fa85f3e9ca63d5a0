/*
 * When run, queues a message with code 2 and a timestamped text to the owner's uiHandler.
 */
package com.tordafen.app.base;

import android.os.Message;

final class LoadMorePoster implements Runnable {

	final BaseSwipeListFragment owner;

	LoadMorePoster(BaseSwipeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message msg = owner.uiHandler.obtainMessage(2);
		msg.obj = "After more " + System.currentTimeMillis();
		msg.sendToTarget();
	}

}
