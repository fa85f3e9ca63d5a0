package com.tordafen.app.base;

/**
 * Asks the list screen for the next page (what 2 on its UI handler).
 */
final class LoadMore implements Runnable {
	final BaseListActivity owner;

	LoadMore(BaseListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.mUIHandler.obtainMessage(BaseListActivity.WHAT_DID_MORE).sendToTarget();
	}
}
