package com.tordafen.app.base;

/**
 * Asks the list screen to reload page 1 (what 3 on its UI handler).
 */
final class Refresh implements Runnable {
	final BaseListActivity owner;

	Refresh(BaseListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.mUIHandler.obtainMessage(BaseListActivity.WHAT_REFRESH).sendToTarget();
	}
}
