/*
 * Dismiss handler that empties the activity's tag names and radio group and then calls loadTags,
 * holding the activity directly rather than through a callback.
 */
package com.tordafen.yq.page.collect;

import android.content.DialogInterface;

final class CollectionDismissListener implements
        DialogInterface.OnDismissListener {
    final MyCollectionListActivity activity;

    CollectionDismissListener(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.tagNames.clear();
        activity.tagGroup.removeAllViews();
        activity.loadTags();
    }
}
