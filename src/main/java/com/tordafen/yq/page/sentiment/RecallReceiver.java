/*
 * Copies the "history" extra of each local broadcast it receives into the activity's keyword box,
 * so a tapped history entry fills the search field without starting a search.
 */
package com.tordafen.yq.page.sentiment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RecallReceiver extends BroadcastReceiver {
	final SentimentRecallActivity activity;

	RecallReceiver(SentimentRecallActivity sentimentRecallActivity) {
		this.activity = sentimentRecallActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.keywordInput.setText(intent.getStringExtra("history"));
	}
}
