/*
 * Passes every message delivered to this Handler on to the owning fragment's handleMessage, on the
 * Looper thread it was created on.
 */
package com.tordafen.app.base;

import android.os.Handler;
import android.os.Message;

final class ForwardingHandler extends Handler {

	final BaseSwipeListFragment owner;

	ForwardingHandler(BaseSwipeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.handleMessage(msg);
	}

}
