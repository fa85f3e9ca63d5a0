/*
 * Handles clicks on the add-tag button. In delete mode a click leaves that mode and closes the
 * menu dialog; otherwise it opens the dialog.
 */
package com.tordafen.yq.page.collect;

import android.view.View;

final class AddTagClickListener implements View.OnClickListener {
    final TagListCallback callback;

    AddTagClickListener(TagListCallback tagListCallback) {
        this.callback = tagListCallback;
    }

    @Override
    public final void onClick(View view) {
        if (callback.activity.deleteMode) {
            MyCollectionListActivity.resetDeleteMode(callback.activity);
            callback.activity.menuDialog.dismiss();
        } else {
            callback.activity.menuDialog.show();
            // Each opening attaches a new dismiss listener, so closing the dialog rebuilds the
            // whole tag row.
            callback.activity.menuDialog.setOnDismissListener(new AddTagDismissListener(this));
        }
    }
}
