/*
 * Saves the push switch state as "1" or "0" to both the warning and the message push settings on
 * each reported change; both branches write the same values.
 */
package com.tordafen.yq.page.fragment;

import com.tordafen.app.AppContext;

final class PushSwitchListener implements ResultCallback {
	final MyselfFragment fragment;
	PushSwitchListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onResult(boolean result) {
		if (result) {
			AppContext.context().saveWarningPushSetting(
					String.valueOf(result ? 1 : 0));
			AppContext.context().saveMessagePushSetting(
					String.valueOf(result ? 1 : 0));
		} else {
			AppContext.context().saveWarningPushSetting(
					String.valueOf(result ? 1 : 0));
			AppContext.context().saveMessagePushSetting(
					String.valueOf(result ? 1 : 0));
		}
	}
}
