/*
 * Handles dismissal of the menu dialog opened by AddTagClickListener, reaching the activity
 * through that listener's callback.
 */
package com.tordafen.yq.page.collect;

import android.content.DialogInterface;

final class AddTagDismissListener implements DialogInterface.OnDismissListener {
    final AddTagClickListener addTagListener;

    AddTagDismissListener(AddTagClickListener addTagClickListener) {
        this.addTagListener = addTagClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Emptied before loadTags because TagListCallback appends names and buttons rather than
        // replacing them.
        addTagListener.callback.activity.tagNames.clear();
        addTagListener.callback.activity.tagGroup.removeAllViews();
        addTagListener.callback.activity.loadTags();
    }
}
