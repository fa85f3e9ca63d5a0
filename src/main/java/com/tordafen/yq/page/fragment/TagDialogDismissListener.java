/*
 * When the tag menu dialog closes, empties the fragment's tag list and tag row before calling
 * loadTags, so the reloaded tags are not appended to the old ones.
 */
package com.tordafen.yq.page.fragment;

import android.content.DialogInterface;

final class TagDialogDismissListener implements DialogInterface.OnDismissListener {
	final TagAddClickListener clickListener;
	TagDialogDismissListener(TagAddClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		clickListener.callback.fragment.tagList.clear();
		clickListener.callback.fragment.tagGroup.removeAllViews();
		clickListener.callback.fragment.loadTags();
	}
}
