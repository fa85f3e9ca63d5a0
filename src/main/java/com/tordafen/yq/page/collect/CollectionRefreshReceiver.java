/*
 * Broadcast receiver that rebuilds the tag row on every intent it receives, without checking the
 * action. It clears tagNames and tagGroup first, then calls loadTags.
 */
package com.tordafen.yq.page.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CollectionRefreshReceiver extends BroadcastReceiver {
    final MyCollectionListActivity activity;

    CollectionRefreshReceiver(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.tagNames.clear();
        activity.tagGroup.removeAllViews();
        activity.loadTags();
    }
}
