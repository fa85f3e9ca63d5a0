/*
 * Handles the add button at the end of the tag row: in delete mode it leaves that mode and
 * dismisses the menu dialog, otherwise it shows the dialog and reloads the tags when the dialog
 * closes.
 */
package com.tordafen.yq.page.fragment;

import android.view.View;

final class TagAddClickListener implements View.OnClickListener {
	final TagLoadCallback callback;
	TagAddClickListener(TagLoadCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(View v) {
		if (callback.fragment.deleteMode) {
			callback.fragment.resetDeleteMode();
			callback.fragment.menuDialog.dismiss();
		} else {
			callback.fragment.menuDialog.show();
			callback.fragment.menuDialog.setOnDismissListener(new TagDialogDismissListener(this));
		}
	}
}
